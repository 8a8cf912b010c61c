package app.events

import app.events.b_2
import app.events.c_2
import app.guard.SafeGuard
import android.view.View
import com.applovin.impl.gt
import com.facebook.appevents.codeless.internal.ViewHierarchy
import com.facebook.internal.Utility
import java.lang.ref.WeakReference
import java.util.HashSet
import java.util.Locale
import org.json.JSONObject

class CodelessOnClickListener constructor(
    hostView: View,
    rootView: View,
    activityName: String
) : View.OnClickListener {
    companion object {
        @JvmField
        val listeningViews = HashSet<View>()
    }

    val originalOnClickListener: View.OnClickListener? = ViewHierarchy.getExistingOnClickListener(hostView)
    /**
     * The names are crossed: hostViewWeakReference holds rootView and viewWeakReference holds
     * hostView. Weak references let both views be collected, and logging stops once either is
     * gone.
     */
    val hostViewWeakReference = WeakReference(rootView)
    val viewWeakReference = WeakReference(hostView)
    /**
     * Every "activity" substring is removed after lowercasing, e.g. "MainActivity" becomes "main".
     */
    val currentScreenName: String = activityName.lowercase(Locale.getDefault()).replace("activity", "")
    override fun onClick(view: View) {
        if (SafeGuard.isDisabled(this)) return
        try {
            // The app's own listener runs first. If it throws, the click is not logged.
            if (originalOnClickListener != null) {
                originalOnClickListener.onClick(view)
            }
            logClickEvent()
        } catch (e: Throwable) {
            SafeGuard.handleThrowable(this, e)
        }
    }

    fun logClickEvent() {
        if (SafeGuard.isDisabled(this)) return
        try {
            val rootView = hostViewWeakReference.get() ?: return
            val clickedView = viewWeakReference.get() ?: return
            try {
                val viewTree = c_2.d(clickedView)
                val path = b_2.b(
                    clickedView,
                    viewTree
                ) ?: return
                if (x2.a_2.c(path, viewTree)) {
                    return
                }
                val parameters = JSONObject()
                parameters.put(
                    "view",
                    c_2.b(
                        rootView,
                        clickedView
                    )
                )
                parameters.put("screenname", currentScreenName)
                if (!SafeGuard.isDisabled(this)) {
                    try {
                        Utility.runOnNonUiThread(
                            gt(
                                parameters
                            , viewTree
                            , this
                            , path
                            , 7
                            )
                        )
                    } catch (e: Throwable) {
                        SafeGuard.handleThrowable(this, e)
                    }
                }
            } catch (e: Exception) {
                //继续捕获异常
            }
        } catch (e: Throwable) {
            SafeGuard.handleThrowable(this, e)
        }
    }

}

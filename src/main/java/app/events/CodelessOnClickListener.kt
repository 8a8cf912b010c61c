/*
 * Wraps a view's existing click listener so that each click first runs the original handler, then
 * describes the clicked view for suggested-event prediction. Both views are held by weak
 * references, so the listener does not keep them alive. logClickEvent builds the clicked view's
 * dictionary, turns it into a path ID, drops clicks that ViewObserver says to skip, and passes the
 * view description and screen name to a CodelessClickTask run off the UI thread. SafeGuard gates
 * each step and receives any Throwable.
 */
package app.events

import app.guard.SafeGuard
import android.view.View
import com.facebook.appevents.codeless.internal.ViewHierarchy
import com.facebook.appevents.suggestedevents.CodelessClickTask
import com.facebook.appevents.suggestedevents.PredictionHistoryManager
import com.facebook.appevents.suggestedevents.SuggestedEventViewHierarchy
import com.facebook.appevents.suggestedevents.ViewObserver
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

    /**
     * Captured once at construction, so a listener set on the view later is not seen here.
     */
    val originalOnClickListener: View.OnClickListener? = ViewHierarchy.getExistingOnClickListener(hostView)
    /**
     * Holds the root view passed in, while viewWeakReference holds the clicked host view.
     */
    val hostViewWeakReference = WeakReference(rootView)
    val viewWeakReference = WeakReference(hostView)
    /**
     * Example: MainActivity becomes main, because every occurrence of activity is removed after
     * lowercasing.
     */
    val currentScreenName: String = activityName.lowercase(Locale.getDefault()).replace("activity", "")
    override fun onClick(view: View) {
        if (SafeGuard.isDisabled(this)) return
        try {
            if (originalOnClickListener != null) {
                // The original handler runs before logging; if it throws, logging is skipped and
                // the error goes to SafeGuard.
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
            // Returns quietly if either view has already been garbage collected.
            val rootView = hostViewWeakReference.get() ?: return
            val clickedView = viewWeakReference.get() ?: return
            try {
                val viewTree = SuggestedEventViewHierarchy.getDictionaryOfView(clickedView)
                // A null path means the view cannot be identified, so nothing is logged.
                val path = PredictionHistoryManager.getPathID(
                    clickedView,
                    viewTree
                ) ?: return
                if (ViewObserver.shouldSkipClick(path, viewTree)) {
                    return
                }
                val parameters = JSONObject()
                // Unlike viewTree, this dictionary is built from both the root and the clicked
                // view.
                parameters.put(
                    "view",
                    SuggestedEventViewHierarchy.getDictionaryOfView(
                        rootView,
                        clickedView
                    )
                )
                parameters.put("screenname", currentScreenName)
                if (!SafeGuard.isDisabled(this)) {
                    try {
                        // Running the task off the UI thread lets the click return without waiting
                        // for prediction.
                        Utility.runOnNonUiThread(
                            CodelessClickTask(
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

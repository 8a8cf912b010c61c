/*
 * Wraps one arbitrary object in wrapped and implements many unrelated callback interfaces; each
 * method that needs the object casts wrapped to the type it expects and forwards to it. The type
 * code picked by the constructor tells which role an instance plays: 11 for an accessible Field,
 * 15 for a private Bundle copy, 9 for a collapsing toolbar layout on the insets path, and any
 * caller-chosen code otherwise. The Bundle-backed getters share one path: getValue finds the raw
 * string, trying the long gcm.notification. prefix when the short gcm.n. key is missing, and the
 * typed getters parse on top of it. Calling a method whose expected type differs from what wrapped
 * holds throws ClassCastException, so each instance must only be reached through the interface
 * that matches its object. The companion keeps a lazily built shared instance plus stateless key
 * helpers.
 */
package app.adapter

import android.content.res.Resources
import android.graphics.Insets
import android.graphics.Rect
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.MenuViewItemClickListener
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.TypefaceCompatBaseImpl
import androidx.core.provider.FontsContractCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.webkit.internal.WebViewProviderFactory
import helpers.ConfigUtils
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.galrifen.jpegconverter.JpegApplication
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.google.firebase.crashlytics.internal.common.CrashlyticsController
import com.google.firebase.crashlytics.internal.common.FatalExceptionTask
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.settings.SettingsProvider
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import java.lang.reflect.Field
import java.util.HashMap
import java.util.MissingFormatArgumentException
import java.util.Objects
import java.util.concurrent.TimeoutException
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import org.json.JSONArray
import org.json.JSONException
import tasks.Marker

class ViewAdapter : WebViewProviderFactory,MenuBuilder.Callback,  TypefaceCompatBaseImpl.StyleExtractor, Marker, OnApplyWindowInsetsListener,
    LevelPlayInterstitialListener, EventLogger {

    // Selects which kind of object is held in wrapped
    var type=0
    /**
     * Set once by a constructor and never reassigned; methods that use it cast it on every call,
     * so a mismatch shows up only at the call, as ClassCastException.
     */
    @JvmField val wrapped: Any?


    constructor(`object`: Any?, type: Int) {
        // General constructor: stores any object with a caller-chosen type code, and nothing
        // checks that the two agree.
        this.type = type
        wrapped = `object`
    }
    constructor(field: Field) {
        this.type = 11
        wrapped = field
        // Turning off access checks here lets later reflective reads and writes through the
        // wrapped Field reach non-public fields.
        field.isAccessible = true
    }



    constructor(bundle: Bundle) {
        this.type = 15
        // Copies the bundle, so later changes to the caller's bundle do not show up in getValue or
        // filterBundle.
        wrapped = Bundle(bundle)
    }

    /**
     * Delegates to the Field constructor, so the instance gets type 11 and an accessible field.
     */
    constructor(field: Field, key: Int) : this(field)

    override fun getWebViewFeatures(): Array<String> {
        // wrapped must be a WebViewProviderFactoryBoundaryInterface here, as in createWebView and
        // getStatics.
        return (wrapped as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    fun getBoolean(key: String?): Boolean {
        val value = getValue(key)
        // True for the string 1 or any casing of true; false for null, empty, 0 or anything else.
        // Example: 1 and TRUE give true, yes gives false.
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface {
        // The factory's raw result is turned by castToSuppLibClass into a
        // WebViewProviderBoundaryInterface proxy that the support library can call.
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebViewProviderBoundaryInterface::class.java,
                (wrapped as WebViewProviderFactoryBoundaryInterface).createWebView(webView))
    }

    override fun onApplyWindowInsets(container: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val insetsImpl= insets.impl
        // Type 9 wraps a CollapsingToolbarLayout, any other type a ScrimInsetsFrameLayout
        when (type) {
            9 -> {
                val collapsingToolbarLayout = wrapped as CollapsingToolbarLayout
                // A layout that does not fit system windows stores null, so it lays out as if
                // there were no insets.
                val newInsets = if (ViewCompat.getFitsSystemWindows(collapsingToolbarLayout)) insets else null
                // Comparing with the stored value means requestLayout runs only when the insets
                // really change, not on every dispatch.
                if (!Objects.equals(collapsingToolbarLayout.lastInsets, newInsets)) {
                    collapsingToolbarLayout.lastInsets = newInsets
                    collapsingToolbarLayout.requestLayout()
                }
                // Consumes the system window insets so they are not applied a second time further
                // down.
                return insetsImpl.consumeSystemWindowInsets()
            }
            else -> {
                val scrimInsetsFrameLayout = wrapped as ScrimInsetsFrameLayout
                // The Rect is created once on first dispatch and then overwritten in place on each
                // later one.
                if (scrimInsetsFrameLayout.insets == null) {
                    scrimInsetsFrameLayout.insets = Rect()
                }
                scrimInsetsFrameLayout.insets.set(
                    insetsImpl.systemWindowInsets.left,
                    insets.systemWindowInsetTop,
                    insetsImpl.systemWindowInsets.right,
                    insetsImpl.systemWindowInsets.bottom
                )
                scrimInsetsFrameLayout.onInsetsChanged(insets)
                // Drawing is turned off when there are no system insets or no foreground drawable,
                // since there is then nothing to paint in the inset area.
                scrimInsetsFrameLayout.setWillNotDraw(insetsImpl.systemWindowInsets == Insets.NONE || scrimInsetsFrameLayout.insetForeground == null)
                // Schedules a redraw on the next animation frame so the new inset area is painted.
                ViewCompat.postInvalidateOnAnimation(scrimInsetsFrameLayout)
                return insetsImpl.consumeSystemWindowInsets()
            }
        }

    }

    /**
     * Forwards mode changes to the ActionMenuView's own callback; a null callback makes this a
     * no-op.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        (wrapped as  ActionMenuView ).menuBuilderCallback?.onMenuModeChange(menu)
    }

    /**
     * Copies every param into a string Bundle for the app's events logger; params must not be
     * null, because the !! throws before anything is logged.
     */
    override fun logEvent(eventName: String?, params: HashMap<String, String>?) {
        val bundle = Bundle()
        for ((key, value) in params!!) {
            bundle.putString(key, value)
        }
        // Only in debug builds: turns on SDK debug mode and app-event logging, changing the shared
        // behavior set while holding its monitor.
        if (ConfigUtils.getBuildConfigValue(BillingApplication.appContext
            ,"DEBUG") as Boolean){
            FacebookSdk.isDebugEnabled = true
            synchronized(FacebookSdk.loggingBehaviors) {
                FacebookSdk.loggingBehaviors.add(LoggingBehavior.APP_EVENTS)
                // The warning level is added only when info-level graph logging is already on, so
                // info logging also brings warnings.
                if (FacebookSdk.loggingBehaviors.contains(LoggingBehavior.GRAPH_API_DEBUG_INFO)
                    && !FacebookSdk.loggingBehaviors.contains(LoggingBehavior.GRAPH_API_DEBUG_WARNING)
                ) {
                    FacebookSdk.loggingBehaviors.add(LoggingBehavior.GRAPH_API_DEBUG_WARNING)
                }
            }

        }
        // The logger is created on first use and stored on the wrapped application, so later calls
        // reuse it; wrapped must be that application class.
        if ((wrapped as JpegApplication).appEvents == null) {
            (wrapped as JpegApplication).appEvents = com.facebook.appevents.AppEventsLogger(BillingApplication.appContext)
        }
        (wrapped as JpegApplication).appEvents.loggerImpl.logEvent(
                bundle,
                eventName )
    }

    /**
     * Returns null for a missing, empty, non-numeric or out-of-range value. Example: 12a or
     * 99999999999 is logged as unparseable, with the key shown without its gcm.n. prefix.
     */
    fun getInteger(key: String): Int? {
        val value = getValue(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return value!!.toInt()
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + stripNotificationPrefix(key).toString() + "(" + value + ") into an int"
                )
            }
        }
        return null
    }

    /**
     * Works like createWebView: the factory's statics object is wrapped in a
     * StaticsBoundaryInterface proxy.
     */
    override fun getStatics(): StaticsBoundaryInterface? {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            StaticsBoundaryInterface::class.java,
                (wrapped as WebViewProviderFactoryBoundaryInterface).getStatics())
    }

    /**
     * Routes a selection to the toolbar's own item listener. The result is false, meaning not
     * handled, when the ActionMenuView has no listener.
     */
    override fun onMenuItemSelected(menu: MenuBuilder?, item: MenuItem?): Boolean {
        if ((wrapped as ActionMenuView).onMenuItemClickListener != null) {
            // Fails when the listener holds no toolbar
            val toolbar = ((wrapped as ActionMenuView).onMenuItemClickListener as MenuViewItemClickListener).toolbar as Toolbar
            // The elvis turns a missing toolbar listener into not handled.
            return toolbar.onMenuItemClickListener?.onMenuItemClick(item) ?: false
        }
        return false
    }

    /**
     * Returns null for a missing, empty or malformed value. Only array text parses, so an object
     * such as {} is logged and treated as absent.
     */
    fun getJsonArray(key: String): JSONArray? {
        val value = getValue(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return JSONArray(value)
            } catch (e: JSONException) {
                Log.w(
                    "NotificationParams",
                    "Malformed JSON for key " + stripNotificationPrefix(key) + ": " + value + ", falling back to default"
                )
            }
        }
        return null
    }

    /**
     * Part of the font style extractor role: the argument must be a FontInfo, and wrapped is not
     * read.
     */
    override fun getWeight(o: Any): Int {
        return (o as FontsContractCompat.FontInfo).weight
    }

    override fun isItalic(o: Any): Boolean {
        return (o as FontsContractCompat.FontInfo).italic
    }

    /**
     * Returns a copy of the wrapped bundle that keeps only keys starting with google.c.a. plus the
     * from key; the wrapped bundle itself is not changed.
     */
    fun filterBundle(): Bundle {
        val bundle = Bundle(wrapped as Bundle)
        // Keys are read from the original while being removed from the copy, so the loop never
        // changes the set it walks.
        for (`interface` in (wrapped as Bundle?)!!.keySet()) {
            if (!`interface`.startsWith("google.c.a.") &&
                "from" != `interface`
            ) {
                bundle.remove(`interface`)
            }
        }
        return bundle
    }

    /**
     * Lookup order: a literal value under baseKey wins. Otherwise baseKey_loc_key names a string
     * resource, formatted with baseKey_loc_args when present. Null tells the caller to use its
     * default text.
     */
    fun getLocalizedMessage(resources: Resources, packageName: String, baseKey: String): String? {
        var message: String? = getValue(baseKey)
        if (!TextUtils.isEmpty(message)) {
            return message
        }
        val messageKey = getValue("${baseKey}_loc_key")
        if (TextUtils.isEmpty(messageKey)) {
            return null
        }
        // getIdentifier returns 0 when the package has no string resource with that name.
        val messageKeyInt = resources.getIdentifier(messageKey, "string", packageName)
        if (messageKeyInt == 0) {
            Log.w(
                "NotificationParams",
                stripNotificationPrefix("${baseKey}_loc_key") + " resource not found: " + baseKey + " Default value will be used."
            )
            return null
        }
        val argsArray = getJsonArray("${baseKey}_loc_args")
        val formatArgs: Array<String?>? = if (argsArray == null) {
            null
        } else {
            // optString turns every element into text. Example: args ["x", 3] become the format
            // args "x" and "3".
            val length = argsArray.length()
            arrayOfNulls<String>(length).apply {
                for (i in 0 until length) {
                    this[i] = argsArray.optString(i)
                }
            }
        }
        // Without args the resource text is returned as stored, placeholders included. With too
        // few args for the format, a warning is logged and null is returned; extra args are
        // ignored by the formatter.
        message = if (formatArgs == null) {
            resources.getString(messageKeyInt)
        } else {
            try {
                resources.getString(messageKeyInt, *formatArgs)
            } catch (e: MissingFormatArgumentException) {
                Log.w(
                    "NotificationParams",
                    "Missing format argument for " + stripNotificationPrefix(baseKey).toString() + ": " + formatArgs.contentToString() + " Default value will be used.",
                    e
                )
                null
            }
        }
        return message
    }


    /**
     * key must not be null. Example: if gcm.n.title is absent, gcm.notification.title is read when
     * present; otherwise the original key is read, giving null.
     */
    fun getValue(key: String?): String? {
        var tempKey: String = key!!

        // Support both `gcm.n.` and `gcm.notification.` prefixes.
        if (!(wrapped as Bundle).containsKey(tempKey) && tempKey.startsWith("gcm.n.")) {
            val oldStyleKey: String =
                if (!key.startsWith("gcm.n.")) key else tempKey.replace(
                    "gcm.n.",
                    "gcm.notification."
                )
            if ((wrapped as Bundle).containsKey(oldStyleKey)) {
                tempKey = oldStyleKey
            }
        }
        // getString gives null both for an absent key and for a value that is not a String.
        return (wrapped as Bundle).getString(tempKey)
    }

    /**
     * Each interstitial callback records one analytics event; only close and load failure also
     * touch InterstitialAdManager.
     */
    override fun onAdClicked(info: AdInfo?) {
        Analytics.logEventPairs("IronSource_InterstitialAdClicked")
    }

    /**
     * wrapped must be the InterstitialAdManager here, and it handles the close before the event is
     * logged.
     */
    override fun onAdClosed(info: AdInfo?) {
        (wrapped as InterstitialAdManager).handleAdClosed()
        Analytics.logEventPairs("IronSource_InterstitialAdClosed")
    }

    override fun onAdLoadFailed(error: IronSourceError?) {
        // A failed load still stamps the shared last-load time with the current clock.
        InterstitialAdManager.lastLoadTimeMillis = System.currentTimeMillis()
        Analytics.logEventPairs("IronSource_InterstitialAdLoadFailed")
    }

    override fun onAdOpened(info: AdInfo?) {
        Analytics.logEventPairs("IronSource_InterstitialAdOpened")
    }

    override fun onAdReady(info: AdInfo?) {
        Analytics.logEventPairs("IronSource_InterstitialAdReady")
    }

    override fun onAdShowFailed(error: IronSourceError?, info: AdInfo?) {
        Analytics.logEventPairs("IronSource_InterstitialAdShowFailed")
    }

    override fun onAdShowSucceeded(info: AdInfo?) {
        Analytics.logEventPairs("IronSource_InterstitialAdShowSucceeded")
    }

    /**
     * Holds the controller's monitor throughout, so uncaught exceptions from different threads are
     * handled one at a time.
     */
    fun handleUncaughtException(settingsProvider: SettingsProvider, thread: Thread, ex: Throwable) {
        val crashlyticsController:CrashlyticsController = wrapped as CrashlyticsController
        synchronized(crashlyticsController) {
            val message = "Handling uncaught exception \"$ex\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val timestampMillis = System.currentTimeMillis()
            // The timestamp is taken before submission, so it marks when the crash was seen rather
            // than when the background task runs.
            val task =
                crashlyticsController.backgroundWorker.submitTask(FatalExceptionTask(crashlyticsController,  timestampMillis , ex , thread , settingsProvider))
            try {
                // Blocks until the task finishes, even on the main thread, so handling completes
                // before this method returns; a timeout or any other failure is only logged.
                Utils.awaitEvenIfOnMainThread(task)
            } catch (e: TimeoutException) {
                Log.e(
                    "FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null
                )
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    companion object {
        @JvmField
        var instance: ViewAdapter? = null

        /**
         * Double-checked creation: the outer check skips the lock once the instance exists, and
         * the inner check stops two threads from both building it. The shared instance wraps the
         * default shared preferences with type 0.
         */
        @JvmStatic
        fun getInstance(): ViewAdapter {
            val context =BillingApplication.appContext
            if (instance == null) {
                synchronized(ViewAdapter::class.java) {
                    if (instance == null) {
                        instance = ViewAdapter(
                            PreferenceManager.getDefaultSharedPreferences(
                                context
                            ), 0
                        )
                    }
                }
            }
            return instance!!
        }
        /**
         * True only when gcm.n.e or its long form gcm.notification.e holds exactly the string 1.
         */
        @JvmStatic
        fun hasNotificationFlag(bundle: Bundle): Boolean {
            return "1" == bundle.getString("gcm.n.e") || "1" == bundle.getString(
                "gcm.n.e".replace(
                    "gcm.n.",
                    "gcm.notification."
                )
            )
        }

        @JvmStatic
        fun logAcknowledgePurchase(result: billing.BillingResult) {
            com.facebook.appevents.InternalLogger.d("acknowledgePurchase: " + result.responseCode + " " + result.debugMessage)
        }

        /**
         * Drops the 6-character gcm.n. prefix and returns other keys unchanged; a null key throws.
         * Example: gcm.n.title becomes title, while gcm.notification.title is kept whole.
         */
        @JvmStatic
        fun stripNotificationPrefix(key: String?): String? {
            return if (!key!!.startsWith("gcm.n.")) key else key.substring(6)
        }
    }
}

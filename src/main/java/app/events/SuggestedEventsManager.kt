/*
 * Keeps process-wide suggested-event state: a started flag and two ordered sets of event names
 * taken from the fetched app settings. loadEventConfig reads the settings, parses the JSON into
 * the sets, initializes the feature extractor from the ML directory, and then applies the result
 * to the current activity. processActivity decides for each activity whether ViewObserver tracks
 * it. In processActivity, loadEventConfig and parseEventConfig an Exception is swallowed and only
 * other Throwables reach SafeGuard, while enable sends every Throwable there.
 */
package app.events

import app.guard.SafeGuard
import android.app.Activity
import com.facebook.FacebookSdk
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.appevents.ml.Utils
import com.facebook.appevents.suggestedevents.FeatureExtractor
import com.facebook.appevents.suggestedevents.SuggestedEventsStartTask
import com.facebook.appevents.suggestedevents.ViewObserver
import com.facebook.internal.FetchedAppSettingsManager
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

object SuggestedEventsManager {
    /**
     * processActivity enables tracking only once this is true.
     */
    @JvmField
    val started = AtomicBoolean(false)
    /**
     * Both sets keep insertion order and ignore duplicate names; parseEventConfig only adds to
     * them, so repeated loads accumulate names.
     */
    @JvmField
    val productionEvents = LinkedHashSet<String>()
    @JvmField
    val eligibleForPredictionEvents = LinkedHashSet<String>()

    /**
     * Only submits a start task to the SDK executor and returns; the start work runs
     * asynchronously.
     */
    @JvmStatic
    @Synchronized
    fun enable() {
        if (SafeGuard.isDisabled(SuggestedEventsManager::class.java)) return
        try {
            FacebookSdk.getExecutor().execute(SuggestedEventsStartTask(14))
        } catch (e: Throwable) {
            SafeGuard.handleThrowable(SuggestedEventsManager::class.java, e)
        }
    }

    @JvmStatic
    fun processActivity(activity: Activity) {
        if (SafeGuard.isDisabled(SuggestedEventsManager::class.java)) return
        try {
            // Prediction tracking needs the feature flag and at least one configured event
            var predictionEnabled = false
            // If reading FeatureExtractor.initialized throws, the error is reported and prediction is
            // treated as off.
            if (started.get() && !SafeGuard.isDisabled(FeatureExtractor::class.java)) {
                predictionEnabled = try {
                    FeatureExtractor.initialized
                } catch (e: Throwable) {
                    SafeGuard.handleThrowable(FeatureExtractor::class.java, e)
                    false
                }
            }
            // Example: started, initialized and one production event name mean tracking starts;
            // with both sets empty, tracking stops even when prediction is enabled.
            if (predictionEnabled && (productionEvents.isNotEmpty() || eligibleForPredictionEvents.isNotEmpty())) {
                ViewObserver.startTrackingActivity(activity)
            } else {
                ViewObserver.stopTrackingActivity(activity)
            }
        } catch (ignore: Exception) {
        } catch (e: Throwable) {
            SafeGuard.handleThrowable(SuggestedEventsManager::class.java, e)
        }
    }

    fun loadEventConfig() {
        if (SafeGuard.isDisabled(this)) return
        try {
            // Returns early when there are no settings or no suggested-events section in them.
            val settings = FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false) ?: return
            val restoredResponse = settings.suggestedEventsSetting ?: return
            parseEventConfig(restoredResponse)
            // With no event names configured there is nothing to predict, so the feature extractor
            // is not initialized.
            if (productionEvents.isEmpty() && eligibleForPredictionEvents.isEmpty()) {
                return
            }
            // Without an ML directory, loading stops before the extractor is initialized or any
            // activity is processed.
            val dir = Utils.getMlDir() ?: return
            FeatureExtractor.initialize(dir)
            // The activity on screen, if still alive, is processed right away with the new
            // configuration.
            val context = ActivityLifecycleTracker.currActivity?.get() as Activity?
            if (context != null) {
                processActivity(context)
            }
        } catch (ignore: Exception) {
        } catch (e: Throwable) {
            SafeGuard.handleThrowable(this, e)
        }
    }

    fun parseEventConfig(restoredResponse: String) {
        if (SafeGuard.isDisabled(this)) return
        try {
            val settingResponse = JSONObject(restoredResponse)
            // Each key is optional, and a missing key leaves its set unchanged. A value that is
            // not an array throws JSONException, which is swallowed, but names added before the
            // failure stay in the sets.
            if (settingResponse.has("production_events")) {
                val productionEventArray = settingResponse.getJSONArray("production_events")
                for (i in 0 until productionEventArray.length()) {
                    productionEvents.add(productionEventArray.getString(i))
                }
            }
            if (settingResponse.has("eligible_for_prediction_events")) {
                val eligibleEventArray =
                    settingResponse.getJSONArray("eligible_for_prediction_events")
                for (i in 0 until eligibleEventArray.length()) {
                    eligibleForPredictionEvents.add(eligibleEventArray.getString(i))
                }
            }
        } catch (ignore: Exception) {
        } catch (e: Throwable) {
            SafeGuard.handleThrowable(this, e)
        }
    }
}

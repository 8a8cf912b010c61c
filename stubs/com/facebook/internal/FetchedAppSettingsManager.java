// Stand-in for the Facebook SDK's FetchedAppSettingsManager: app settings restored from the app's preferences, with the suggested-events setting.
package com.facebook.internal;

import android.content.Context;
import com.facebook.FacebookSdk;

public class FetchedAppSettingsManager {
    public static final String PREFS = "com.facebook.internal.preferences.APP_SETTINGS";

    public final String suggestedEventsSetting;

    private FetchedAppSettingsManager(String restoredResponse) {
        suggestedEventsSetting = restoredResponse;
    }

    /** The settings stored for the app id, or null without a context or id. Nothing is fetched, so force is ignored. */
    public static FetchedAppSettingsManager queryAppSettings(String applicationId, boolean force) {
        Context context = FacebookSdk.getApplicationContext();
        if (context == null || applicationId == null) {
            return null;
        }
        return new FetchedAppSettingsManager(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(applicationId, null));
    }
}

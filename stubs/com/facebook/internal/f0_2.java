// Stand-in for the Facebook SDK's FetchedAppSettingsManager (obfuscated f0_2): app settings restored from the app's preferences, n being the suggested-events response.
package com.facebook.internal;

import android.content.Context;
import com.facebook.FacebookSdk;

public class f0_2 {
    public static final String PREFS = "com.facebook.internal.preferences.APP_SETTINGS";

    public final String n;

    private f0_2(String restoredResponse) {
        n = restoredResponse;
    }

    /** The settings stored for the app id, or null without a context or id. Nothing is fetched, so force is ignored. */
    public static f0_2 h(String applicationId, boolean force) {
        Context context = FacebookSdk.getApplicationContext();
        if (context == null || applicationId == null) {
            return null;
        }
        return new f0_2(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(applicationId, null));
    }
}

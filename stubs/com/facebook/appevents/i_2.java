// Stand-in for the Facebook SDK's internal logger: messages go to android.util.Log.
package com.facebook.appevents;

import android.util.Log;

public final class i_2 {

    /** Verbose logging flag, as the app sets it. */
    public static boolean a;

    /** Tag for untagged messages (the app's package name). */
    public static String b;

    public static void d(String message) {
        Log.d(b != null ? b : "FacebookSDK", message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}

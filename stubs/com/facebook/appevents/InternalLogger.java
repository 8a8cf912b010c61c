// Stand-in for the Facebook SDK's internal logger: messages go to android.util.Log.
package com.facebook.appevents;

import android.util.Log;

public final class InternalLogger {

    /** Verbose logging flag, as the app sets it. */
    public static boolean verbose;

    /** Tag for untagged messages (the app's package name). */
    public static String tag;

    public static void d(String message) {
        Log.d(tag != null ? tag : "FacebookSDK", message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}

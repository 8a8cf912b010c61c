// Stand-in for the Facebook SDK's Utility: runs work on the SDK's background executor.
package com.facebook.internal;

import com.facebook.FacebookSdk;

public final class Utility {
    private Utility() {
    }

    public static void runOnNonUiThread(Runnable runnable) {
        FacebookSdk.getExecutor().execute(runnable);
    }
}

// Stand-in for the Facebook SDK's Utility (obfuscated l1_2): runs work on the SDK's background executor.
package com.facebook.internal;

import com.facebook.FacebookSdk;

public final class l1_2 {
    private l1_2() {
    }

    public static void P(Runnable runnable) {
        FacebookSdk.getExecutor().execute(runnable);
    }
}

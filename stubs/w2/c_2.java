// Stand-in for the Facebook SDK's ActivityLifecycleTracker (obfuscated w2.c_2): k holds the current activity.
package w2;

import java.lang.ref.WeakReference;

public final class c_2 {
    public static volatile WeakReference<?> k;

    private c_2() {
    }
}

package app.guard;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Switches off an object or class whose call threw: once disabled, its guarded methods return
 * early from then on.
 */
public final class SafeGuard {

    public static final Set<Object> disabled = new HashSet<>();

    public static synchronized boolean isDisabled(Object target) {
        return disabled.contains(target);
    }

    public static synchronized void handleThrowable(Object target, Throwable t) {
        disabled.add(target);
        Log.e("SafeGuard", "Disabled " + target + " after a failure", t);
    }
}

// Stand-in for the Facebook SDK's ActivityLifecycleTracker: currActivity holds the current activity.
package com.facebook.appevents.internal;

import java.lang.ref.WeakReference;

public final class ActivityLifecycleTracker {
    public static volatile WeakReference<?> currActivity;

    private ActivityLifecycleTracker() {
    }
}

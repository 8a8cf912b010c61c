// Stand-in for the Facebook SDK's suggested-events ViewObserver, which tracks activities, here with the click filter as well.
package com.facebook.appevents.suggestedevents;

import android.app.Activity;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import org.json.JSONObject;

public final class ViewObserver {
    /** Activities whose views are being tracked. */
    public static final Set<Activity> trackedActivities = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private ViewObserver() {
    }

    /** True when the click must not be logged: the clicked view is a password field. */
    public static boolean shouldSkipClick(String path, JSONObject viewTree) {
        return viewTree.optBoolean("is_password");
    }

    public static void startTrackingActivity(Activity activity) {
        trackedActivities.add(activity);
    }

    public static void stopTrackingActivity(Activity activity) {
        trackedActivities.remove(activity);
    }
}

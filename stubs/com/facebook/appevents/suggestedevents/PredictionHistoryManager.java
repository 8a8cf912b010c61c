// Stand-in for the Facebook SDK's PredictionHistoryManager: a clicked view's path id.
package com.facebook.appevents.suggestedevents;

import android.view.View;
import android.view.ViewParent;
import org.json.JSONObject;

public final class PredictionHistoryManager {
    private PredictionHistoryManager() {
    }

    /** The view's class names from the root down, then its text; null for a view with no parent. */
    public static String getPathID(View view, JSONObject viewTree) {
        if (view.getParent() == null) {
            return null;
        }
        StringBuilder path = new StringBuilder(view.getClass().getSimpleName());
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            path.insert(0, parent.getClass().getSimpleName() + "/");
        }
        return path.append('|').append(viewTree.optString("text")).toString();
    }
}

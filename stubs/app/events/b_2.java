// Stand-in for the Facebook SDK's prediction-history path id (obfuscated app.events.b_2).
package app.events;

import android.view.View;
import android.view.ViewParent;
import org.json.JSONObject;

public final class b_2 {
    private b_2() {
    }

    /** The view's class names from the root down, then its text; null for a view with no parent. */
    public static String b(View view, JSONObject viewTree) {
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

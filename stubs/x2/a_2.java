// Stand-in for the Facebook SDK's suggested-events helpers (obfuscated x2.a_2): the click filter and the tracked activities.
package x2;

import android.app.Activity;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import org.json.JSONObject;

public final class a_2 {
    /** Activities whose views are being tracked. */
    public static final Set<Activity> a = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private a_2() {
    }

    /** True when the click must not be logged: the clicked view is a password field. */
    public static boolean c(String path, JSONObject viewTree) {
        return viewTree.optBoolean("is_password");
    }

    public static void y(Activity activity) {
        a.add(activity);
    }

    public static void z(Activity activity) {
        a.remove(activity);
    }
}

// Stand-in for AndroidX core's ViewCompat: the two view calls ViewAdapter makes.
package androidx.core.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    /** Whether the view fits system windows. */
    public static boolean getFitsSystemWindows(View view) {
        return view.getFitsSystemWindows();
    }

    /** Asks for a redraw on the next animation frame. */
    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}

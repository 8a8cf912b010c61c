// Stand-in for AndroidX core's ViewCompat (obfuscated l0.s_2): the two view calls ViewAdapter makes.
package l0;

import android.view.View;

public final class s_2 {
    private s_2() {
    }

    /** Whether the view fits system windows. */
    public static boolean b(View view) {
        return view.getFitsSystemWindows();
    }

    /** Asks for a redraw on the next animation frame. */
    public static void k(View view) {
        view.postInvalidateOnAnimation();
    }
}

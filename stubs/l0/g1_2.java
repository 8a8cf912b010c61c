// Stand-in for AndroidX core's WindowInsetsCompat (obfuscated l0.g1_2): system-window insets held by an impl (field a).
package l0;

import android.graphics.Insets;

public class g1_2 {
    public final Impl a;

    public g1_2(Insets systemWindowInsets) {
        a = new Impl(systemWindowInsets);
    }

    /** The top system-window inset. */
    public int a() {
        return a.g().top;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof g1_2 && ((g1_2) o).a.g().equals(a.g());
    }

    @Override
    public int hashCode() {
        return a.g().hashCode();
    }

    public static final class Impl {
        private final Insets insets;

        Impl(Insets insets) {
            this.insets = insets;
        }

        /** The insets after the system-window insets are consumed (all zero). */
        public g1_2 c() {
            return new g1_2(Insets.NONE);
        }

        /** The system-window insets. */
        public Insets g() {
            return insets;
        }
    }
}

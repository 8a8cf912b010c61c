// Stand-in for AndroidX core's WindowInsetsCompat (obfuscated l0.g1_2): system-window insets held by an impl (field a).
package l0;

import d0.c_2;

public class g1_2 {
    public final Impl a;

    public g1_2(c_2 systemWindowInsets) {
        a = new Impl(systemWindowInsets);
    }

    /** The top system-window inset. */
    public int a() {
        return a.g().b;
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
        private final c_2 insets;

        Impl(c_2 insets) {
            this.insets = insets;
        }

        /** The insets after the system-window insets are consumed (all zero). */
        public g1_2 c() {
            return new g1_2(c_2.e);
        }

        /** The system-window insets. */
        public c_2 g() {
            return insets;
        }
    }
}

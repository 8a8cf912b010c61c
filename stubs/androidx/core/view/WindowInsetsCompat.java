// Stand-in for AndroidX core's WindowInsetsCompat: system-window insets held by an impl.
package androidx.core.view;

import android.graphics.Insets;

public class WindowInsetsCompat {
    public final Impl impl;

    public WindowInsetsCompat(Insets systemWindowInsets) {
        impl = new Impl(systemWindowInsets);
    }

    /** The top system-window inset. */
    public int getSystemWindowInsetTop() {
        return impl.getSystemWindowInsets().top;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WindowInsetsCompat
                && ((WindowInsetsCompat) o).impl.getSystemWindowInsets().equals(impl.getSystemWindowInsets());
    }

    @Override
    public int hashCode() {
        return impl.getSystemWindowInsets().hashCode();
    }

    public static final class Impl {
        private final Insets insets;

        Impl(Insets insets) {
            this.insets = insets;
        }

        /** The insets after the system-window insets are consumed (all zero). */
        public WindowInsetsCompat consumeSystemWindowInsets() {
            return new WindowInsetsCompat(Insets.NONE);
        }

        /** The system-window insets. */
        public Insets getSystemWindowInsets() {
            return insets;
        }
    }
}

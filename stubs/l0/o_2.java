// Stand-in for AndroidX core's OnApplyWindowInsetsListener (obfuscated l0.o_2).
package l0;

import android.view.View;

public interface o_2 {
    g1_2 d(View view, g1_2 insets);
}

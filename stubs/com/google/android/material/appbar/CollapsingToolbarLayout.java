// Stand-in for Material's CollapsingToolbarLayout: a layout keeping the last window insets it was given (w).
package com.google.android.material.appbar;

import android.content.Context;
import android.widget.FrameLayout;
import l0.g1_2;

public class CollapsingToolbarLayout extends FrameLayout {
    public g1_2 w;

    public CollapsingToolbarLayout(Context context) {
        super(context);
    }
}

// Stand-in for Material's CollapsingToolbarLayout: a layout keeping the last window insets it was given.
package com.google.android.material.appbar;

import android.content.Context;
import android.widget.FrameLayout;
import androidx.core.view.WindowInsetsCompat;

public class CollapsingToolbarLayout extends FrameLayout {
    public WindowInsetsCompat lastInsets;

    public CollapsingToolbarLayout(Context context) {
        super(context);
    }
}

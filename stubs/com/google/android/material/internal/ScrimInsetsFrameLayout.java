// Stand-in for Material's ScrimInsetsFrameLayout: insets rect c, inset foreground b and the insets-changed hook a.
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import androidx.core.view.WindowInsetsCompat;

public class ScrimInsetsFrameLayout extends FrameLayout {
    public Rect c;
    public Drawable b;

    public ScrimInsetsFrameLayout(Context context) {
        super(context);
    }

    /** Hook for subclasses; this layout does nothing more with new insets. */
    public void a(WindowInsetsCompat insets) {
    }
}

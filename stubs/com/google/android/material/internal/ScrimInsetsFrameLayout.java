// Stand-in for Material's ScrimInsetsFrameLayout: its insets rect, inset foreground and the insets-changed hook.
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import androidx.core.view.WindowInsetsCompat;

public class ScrimInsetsFrameLayout extends FrameLayout {
    public Rect insets;
    public Drawable insetForeground;

    public ScrimInsetsFrameLayout(Context context) {
        super(context);
    }

    /** Hook for subclasses; this layout does nothing more with new insets. */
    public void onInsetsChanged(WindowInsetsCompat insets) {
    }
}

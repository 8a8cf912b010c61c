// Stand-in for AndroidX appcompat's ActionMenuView: a layout holding its menu-builder callback (x) and item-click listener (C).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
    public l.m_2 x;
    public Object C;

    public ActionMenuView(Context context) {
        super(context);
    }
}

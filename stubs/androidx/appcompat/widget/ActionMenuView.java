// Stand-in for AndroidX appcompat's ActionMenuView: a layout holding its menu-builder callback and item-click listener.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;
import androidx.appcompat.view.menu.MenuBuilder;

public class ActionMenuView extends LinearLayout {
    public MenuBuilder.Callback menuBuilderCallback;
    public Object onMenuItemClickListener;

    public ActionMenuView(Context context) {
        super(context);
    }
}

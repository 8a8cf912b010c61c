// Stand-in for AndroidX appcompat's Toolbar: its type and the menu-item-click listener that its action menu hands clicks to.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.MenuItem;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {
    public OnMenuItemClickListener onMenuItemClickListener;

    public Toolbar(Context context) {
        super(context);
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }
}

// Stand-in for AndroidX appcompat's MenuBuilder: only passed along, and its Callback for menu-mode change and item selection.
package androidx.appcompat.view.menu;

import android.view.MenuItem;

public class MenuBuilder {

    public interface Callback {
        void onMenuModeChange(MenuBuilder menu);

        boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);
    }
}

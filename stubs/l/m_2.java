// Stand-in for AndroidX appcompat's MenuBuilder.Callback (obfuscated l.m_2): menu-mode change and item selection.
package l;

import android.view.MenuItem;

public interface m_2 {
    void e(o_2 menu);

    boolean h(o_2 menu, MenuItem item);
}

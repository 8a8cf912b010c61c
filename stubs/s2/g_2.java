// Stand-in for the Facebook SDK's ViewHierarchy click-listener lookup (obfuscated s2.g_2): a view's current OnClickListener.
package s2;

import android.view.View;
import java.lang.reflect.Field;

public final class g_2 {
    private g_2() {
    }

    /** Read from View.mListenerInfo.mOnClickListener; null when none is set or the fields cannot be read. */
    public static View.OnClickListener e(View view) {
        try {
            Field infoField = View.class.getDeclaredField("mListenerInfo");
            infoField.setAccessible(true);
            Object info = infoField.get(view);
            if (info == null) {
                return null;
            }
            Field listenerField = info.getClass().getDeclaredField("mOnClickListener");
            listenerField.setAccessible(true);
            return (View.OnClickListener) listenerField.get(info);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}

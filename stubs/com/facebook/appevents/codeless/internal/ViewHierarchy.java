// Stand-in for the Facebook SDK's ViewHierarchy click-listener lookup: a view's current OnClickListener.
package com.facebook.appevents.codeless.internal;

import android.view.View;
import java.lang.reflect.Field;

public final class ViewHierarchy {
    private ViewHierarchy() {
    }

    /** Read from View.mListenerInfo.mOnClickListener; null when none is set or the fields cannot be read. */
    public static View.OnClickListener getExistingOnClickListener(View view) {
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

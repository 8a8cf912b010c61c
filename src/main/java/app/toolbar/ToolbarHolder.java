package app.toolbar;

import androidx.appcompat.widget.t1_2;

public abstract class ToolbarHolder {

    public static t1_2 current;
    /**
     * One shared instance built from three null arguments; never reassigned.
     */
    public static final t1_2 empty = new t1_2(null, null, null);
}

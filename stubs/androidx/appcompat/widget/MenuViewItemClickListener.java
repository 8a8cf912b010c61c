// Stand-in for the item-click listener that AndroidX appcompat's Toolbar gives its ActionMenuView: toolbar is the toolbar it belongs to.
package androidx.appcompat.widget;

public class MenuViewItemClickListener {
    public final Object toolbar;

    public MenuViewItemClickListener(Object toolbar) {
        this.toolbar = toolbar;
    }
}

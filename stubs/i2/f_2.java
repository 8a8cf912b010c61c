// Stand-in for AndroidX appcompat's Toolbar menu-item-click listener (obfuscated i2.f_2): b is the toolbar it belongs to.
package i2;

public class f_2 {
    public final Object b;

    public f_2(Object toolbar) {
        b = toolbar;
    }
}

// Stand-in for AppCompat's obfuscated t1_2: a holder of three references.
package androidx.appcompat.widget;

public final class t1_2 {

    public final Object a;
    public final Object b;
    public final Object c;

    public t1_2(Object a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}

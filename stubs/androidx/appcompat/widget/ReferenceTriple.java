// Stand-in for an AppCompat class that holds three references.
package androidx.appcompat.widget;

public final class ReferenceTriple {

    public final Object first;
    public final Object second;
    public final Object third;

    public ReferenceTriple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}

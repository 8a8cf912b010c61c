// Stand-in for AndroidX core's ObjectsCompat (obfuscated k0.b_2): null-safe equals.
package k0;

public final class b_2 {
    private b_2() {
    }

    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}

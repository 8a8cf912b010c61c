// Stand-in for AndroidX core's font entry (obfuscated i0.h_2): weight c and italic flag d.
package i0;

public class h_2 {
    public final int c;
    public final boolean d;

    public h_2(int weight, boolean italic) {
        c = weight;
        d = italic;
    }
}

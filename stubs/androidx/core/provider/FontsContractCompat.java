// Stand-in for AndroidX core's FontsContractCompat: only its FontInfo, a font entry's weight and italic flag.
package androidx.core.provider;

public class FontsContractCompat {

    public static class FontInfo {
        public final int weight;
        public final boolean italic;

        public FontInfo(int weight, boolean italic) {
            this.weight = weight;
            this.italic = italic;
        }
    }
}

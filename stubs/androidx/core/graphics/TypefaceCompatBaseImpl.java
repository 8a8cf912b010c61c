// Stand-in for AndroidX core's TypefaceCompatBaseImpl: only its StyleExtractor, the weight and italic flag of a font entry.
package androidx.core.graphics;

public class TypefaceCompatBaseImpl {

    public interface StyleExtractor {
        int getWeight(Object font);

        boolean isItalic(Object font);
    }
}

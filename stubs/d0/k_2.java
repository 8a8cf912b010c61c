// Stand-in for AndroidX core's font style extractor (obfuscated d0.k_2): weight j and italic k of a font entry.
package d0;

public interface k_2 {
    int j(Object font);

    boolean k(Object font);
}

// Stand-in for AndroidX appcompat's MenuBuilder (obfuscated l.o_2): only passed along.
package l;

public class o_2 {
}

package app.immutable;

public final class Hashing {

    /* Spreads the high bits of a hash into the low ones that a table mask keeps. */
    public static int smear(int hash) {
        int h = (hash ^ (hash >>> 16)) * 0x7feb352d;
        return h ^ (h >>> 15);
    }
}

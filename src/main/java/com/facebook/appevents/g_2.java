package com.facebook.appevents;

public final class g_2 {

    /* Spreads the high bits of a hash into the low ones that a table mask keeps. */
    public static int C(int hash) {
        int h = (hash ^ (hash >>> 16)) * 0x7feb352d;
        return h ^ (h >>> 15);
    }
}

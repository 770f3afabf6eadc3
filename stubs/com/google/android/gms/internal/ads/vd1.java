// Stand-in for the crypto library's template point: the neutral point (X, Y, Z) = (0, 1, 1) and T = 0.
package com.google.android.gms.internal.ads;

import app.core.TaggedHolder;

public final class vd1 {
    public static final TaggedHolder f0 = new TaggedHolder(
            new qe1(new long[10], one(), one()), new long[10], 16, false);

    private vd1() {}

    private static long[] one() {
        long[] limbs = new long[10];
        limbs[0] = 1;
        return limbs;
    }
}

// Stand-in for the crypto library's point in Jacobian coordinates (X, Y, Z); Z = 0 is the point at infinity.
package com.google.android.gms.internal.ads;

import java.math.BigInteger;

public final class gd1 {
    public final BigInteger a;
    public final BigInteger b;
    public final BigInteger c;

    public gd1(BigInteger a, BigInteger b, BigInteger c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}

// Stand-in for the crypto library's curve point with field-element coordinates (X, Y, Z as limb arrays).
package com.google.android.gms.internal.ads;

public final class qe1 {
    public final long[] a;
    public final long[] b;
    public final long[] c;

    public qe1(long[] a, long[] b, long[] c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public qe1(qe1 other) {
        this(other.a.clone(), other.b.clone(), other.c.clone());
    }
}

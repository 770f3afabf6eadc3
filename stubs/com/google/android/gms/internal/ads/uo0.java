// Stand-in for the crypto library's secret value (here the private scalar).
package com.google.android.gms.internal.ads;

public final class uo0 {
    public final Object b;

    public uo0(Object b) {
        this.b = b;
    }
}

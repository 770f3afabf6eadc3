// Stand-in for the crypto library's ECDSA public key: the point k0 and, in j0.b, its parameters.
package com.google.android.gms.internal.ads;

import java.security.spec.ECPoint;

public final class wj1 {
    public static final class Params {
        public final sj1 b;

        public Params(sj1 b) {
            this.b = b;
        }
    }

    public final ECPoint k0;
    public final Params j0;

    public wj1(ECPoint k0, sj1 parameters) {
        this.k0 = k0;
        this.j0 = new Params(parameters);
    }
}

// Stand-in for the crypto library's ECDSA parameters: the curve spec.
package com.google.android.gms.internal.ads;

import java.security.spec.ECParameterSpec;

public final class sj1 {
    public final ECParameterSpec b;

    public sj1(ECParameterSpec b) {
        this.b = b;
    }
}

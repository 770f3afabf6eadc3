// Stand-in for the crypto library's ECDSA private key: a public key with its checked private value.
package com.google.android.gms.internal.ads;

public final class uj1 {
    public final wj1 publicKey;
    public final uo0 privateValue;

    public uj1(wj1 publicKey, uo0 privateValue) {
        this.publicKey = publicKey;
        this.privateValue = privateValue;
    }
}

// Stand-in for the crypto library's AES-GCM-SIV output prefix variant.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.crypto.tink.aead.AesGcmSivParameters.Variant;

public enum v4_2 {
    TINK(Variant.TINK), CRUNCHY(Variant.CRUNCHY), NO_PREFIX(Variant.NO_PREFIX);

    public final Variant variant;

    v4_2(Variant variant) {
        this.variant = variant;
    }
}

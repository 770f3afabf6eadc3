// Stand-in for the crypto library's AES-GCM-SIV parameters; hands on to Tink's AesGcmSivParameters.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.crypto.tink.aead.AesGcmSivParameters;
import java.security.GeneralSecurityException;

public final class a6_2 {
    public final AesGcmSivParameters parameters;

    public a6_2(Integer keySize, v4_2 variant) {
        try {
            parameters = AesGcmSivParameters.builder().setKeySizeBytes(keySize).setVariant(variant.variant).build();
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}

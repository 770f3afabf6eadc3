// Stand-in for the crypto library's AEAD registration; hands on to Tink's AeadConfig.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.crypto.tink.aead.AeadConfig;
import java.security.GeneralSecurityException;

public final class i5_2 {
    private i5_2() {}

    public static void a() throws GeneralSecurityException {
        AeadConfig.register();
    }
}

// Stand-in for the crypto library's predefined AEAD key templates.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.aead.AesGcmKeyManager;

public final class j5_2 {
    /** AES-256-GCM. */
    public static final KeyTemplate b = AesGcmKeyManager.aes256GcmTemplate();

    private j5_2() {}
}

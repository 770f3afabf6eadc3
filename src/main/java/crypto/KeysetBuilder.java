package crypto;

import android.content.Context;
import com.google.android.gms.internal.firebase_auth_api.x8_2;
import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;
import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Loads the keyset kept in preferences prefFileName under keysetName, encrypted with the keystore key
 * masterKeyUri, or makes and stores a new one from keyTemplate. Without a usable keystore the keyset is
 * kept unencrypted.
 */
public final class KeysetBuilder {
    public Context context;
    public String keysetName;
    public String prefFileName;
    public String masterKeyUri;
    public KeyTemplate keyTemplate;

    public x8_2 build() throws IOException, GeneralSecurityException {
        AndroidKeysetManager manager = new AndroidKeysetManager.Builder()
                .withSharedPref(context, keysetName, prefFileName)
                .withKeyTemplate(keyTemplate)
                .withMasterKeyUri(masterKeyUri)
                .build();
        return new x8_2(manager.getKeysetHandle());
    }
}

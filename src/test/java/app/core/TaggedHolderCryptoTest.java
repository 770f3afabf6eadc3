package app.core;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.google.android.gms.internal.ads.*;
import com.google.android.gms.internal.firebase_auth_api.v4_2;
import com.google.android.gms.internal.firebase_auth_api.x8_2;
import com.google.crypto.tink.aead.AesGcmSivParameters;
import java.math.BigInteger;
import java.security.*;
import java.security.interfaces.*;
import java.security.spec.*;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TaggedHolderCryptoTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private static final String PREFS = "com.google.firebase.auth.api.crypto.";

    private SharedPreferences prefs(String name) {
        return ctx.getSharedPreferences(name, 0);
    }

    @Test
    public void storageHelperCachesLastNameAndKeepsKeyset() throws Exception {
        TaggedHolder a = TaggedHolder.getStorageHelper(ctx, "a");
        assertSame(a, TaggedHolder.getStorageHelper(ctx, "a"));
        assertEquals("a", a.first);
        assertNotNull(((x8_2) a.second).keyset);
        assertTrue(prefs(PREFS + "a").contains("StorageCryptoKeyset"));
        TaggedHolder b = TaggedHolder.getStorageHelper(ctx, "b");
        assertNotSame(a, b);
        assertEquals("b", b.first);
        assertEquals("need an Android context",
                assertThrows(IllegalArgumentException.class, () -> TaggedHolder.createStorageKeyset(null, "a")).getMessage());
    }

    @Test
    public void corruptKeysetIsClearedAndBuiltAgain() {
        prefs(PREFS + "c").edit().putString("StorageCryptoKeyset", "").commit();
        TaggedHolder c = TaggedHolder.getStorageHelper(ctx, "c");
        assertNotNull(((x8_2) c.second).keyset);
        assertNotEquals("", prefs(PREFS + "c").getString("StorageCryptoKeyset", ""));
        assertEquals(1, ShadowLog.getLogsForTag("FirebearStorageCryptoHelper").size());
        assertTrue(ShadowLog.getLogsForTag("FirebearStorageCryptoHelper").get(0).msg.startsWith("Exception encountered during crypto setup:"));
    }

    @Test
    public void keysetWriterTargetsNamedOrDefaultPrefs() {
        ((SharedPreferences.Editor) new TaggedHolder(ctx, "ks", "f").first).putString("ks", "v").commit();
        assertEquals("v", prefs("f").getString("ks", null));
        TaggedHolder d = new TaggedHolder(ctx, "ks", null);
        ((SharedPreferences.Editor) d.first).putString("ks", "w").commit();
        assertEquals("w", PreferenceManager.getDefaultSharedPreferences(ctx).getString("ks", null));
        assertEquals("keysetName cannot be null",
                assertThrows(IllegalArgumentException.class, () -> new TaggedHolder(ctx, null, "f")).getMessage());
    }

    @Test
    public void aesParameters() throws Exception {
        TaggedHolder h = new TaggedHolder(16);
        assertEquals("Invalid key size 24; only 16-byte and 32-byte AES keys are supported",
                assertThrows(InvalidAlgorithmParameterException.class, () -> h.setKeySize(24)).getMessage());
        assertNull(h.first);
        assertEquals("Key size is not set", assertThrows(GeneralSecurityException.class, h::buildParameters).getMessage());
        h.setKeySize(32);
        assertEquals("Variant is not set", assertThrows(GeneralSecurityException.class, h::buildParameters).getMessage());
        h.second = v4_2.TINK;
        AesGcmSivParameters p = h.buildParameters().parameters;
        assertEquals(32, p.getKeySizeBytes());
        assertEquals(AesGcmSivParameters.Variant.TINK, p.getVariant());
    }

    @Test
    public void enumMappingIsLiveAndReadOnly() {
        TaggedHolder h = new TaggedHolder(new HashMap<>(), new HashMap<>(), 0, false);
        h.putPair(Thread.State.NEW, "n");
        da0 m = h.buildMapping();
        h.putPair(Thread.State.BLOCKED, "b");
        assertEquals(Map.of(Thread.State.NEW, "n", Thread.State.BLOCKED, "b"), m.a);
        assertEquals(Map.of("n", Thread.State.NEW, "b", Thread.State.BLOCKED), m.b);
        assertThrows(UnsupportedOperationException.class, () -> ((Map) m.b).clear());
    }

    private static String rejection(Object pub, Object priv) {
        return assertThrows(GeneralSecurityException.class, () -> new TaggedHolder(pub, priv, 0, false).buildPrivateKey()).getMessage();
    }

    @Test
    public void ecdsaPrivateKeyChecks() throws Exception {
        wj1 pub = null;
        BigInteger s = null;
        for (String curve : new String[] {"secp256r1", "secp384r1", "secp521r1"}) {
            KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
            g.initialize(new ECGenParameterSpec(curve));
            KeyPair kp = g.generateKeyPair();
            pub = new wj1(((ECPublicKey) kp.getPublic()).getW(), new sj1(((ECPublicKey) kp.getPublic()).getParams()));
            s = ((ECPrivateKey) kp.getPrivate()).getS();
            assertSame(pub, new TaggedHolder(pub, new uo0(s), 0, false).buildPrivateKey().publicKey);
        }
        assertEquals("Cannot build without a ecdsa public key", rejection(null, new uo0(s)));
        assertEquals("Cannot build without a private value", rejection(pub, null));
        assertEquals("Invalid private value", rejection(pub, new uo0(s.add(BigInteger.ONE))));
        assertEquals("Invalid private value", rejection(pub, new uo0(BigInteger.ZERO)));
        ECParameterSpec p = hd1.a;
        wj1 other = new wj1(p.getGenerator(), new sj1(new ECParameterSpec(p.getCurve(), p.getGenerator(), p.getOrder(), 2)));
        assertEquals("spec must be NIST P256, P384 or P521", rejection(other, new uo0(BigInteger.ONE)));
    }

    @Test
    public void templateCopy() {
        qe1 t = (qe1) vd1.f0.first;
        TaggedHolder h = new TaggedHolder(7);
        qe1 c = (qe1) h.first;
        assertNotSame(t.b, c.b);
        assertArrayEquals(t.b, c.b);
        assertArrayEquals(t.c, c.c);
        assertNotSame(vd1.f0.second, h.second);
        assertArrayEquals((long[]) vd1.f0.second, (long[]) h.second);
        assertEquals(7, h.kind);
        TaggedHolder e = new TaggedHolder(16);
        assertNull(e.first);
        assertNull(e.second);
    }
}

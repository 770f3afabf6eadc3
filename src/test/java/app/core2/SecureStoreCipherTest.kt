package app.core2

import android.util.Base64
import com.google.android.gms.internal.firebase_auth_api.d5_2
import com.google.android.gms.internal.firebase_auth_api.r2_2
import com.google.android.gms.internal.firebase_auth_api.v4_2
import com.google.crypto.tink.Aead
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.KeysetHandle
import com.google.crypto.tink.aead.AeadConfig
import java.security.GeneralSecurityException
import javax.crypto.Cipher
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** SS-1..4 and SS-9: algorithms, ciphers, migrations, Tink parameters. */
@RunWith(RobolectricTestRunner::class)
class SecureStoreCipherTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val gcm = Cipher.getInstance("AES/GCM/NoPadding")
    private fun prefs(n: String) = ctx.getSharedPreferences(n, 0)
    private fun store(key: String = "AES_GCM_NoPadding", storage: String = "AES_GCM_NoPadding", f: Boolean = false) =
        SecureStore(ke.l_2(prefs("a"), prefs("b")), key, storage, og.f(f))
    private fun open(c: pg.e_2, v: String?) = String(c.decrypt(Base64.decode(v, 0)))
    private fun roundTrip(c: pg.e_2) = assertEquals("v", String(c.decrypt(c.encrypt("v".toByteArray()))))

    @Test
    fun algorithmChoice() {
        assertTrue(store(f = true).isAlgorithmChanged())
        assertTrue(prefs("a").all.isEmpty())
        val s = store()
        assertEquals(listOf(pg.b_2.RSA_ECB_PKCS1Padding, pg.f.AES_CBC_PKCS7Padding, pg.b_2.AES_GCM_NoPadding, pg.f.AES_GCM_NoPadding),
            listOf(s.primary, s.secondary, s.tertiary, s.holder))
        assertTrue(s.isAlgorithmChanged() && s.isBiometricChanged)
        assertEquals("AES_GCM_NoPadding", prefs("a").getString("FlutterSecureSAlgorithmStorage", null))
        assertFalse(store().isAlgorithmChanged())
        prefs("a").edit().clear().commit()
        prefs("b").edit().putString("FlutterSecureSAlgorithmKey", "AES_GCM_NoPadding_BIOMETRIC")
            .putString("FlutterSecureSAlgorithmStorage", "AES_CBC_PKCS7Padding").commit()
        val fallback = store()
        assertSame(pg.b_2.AES_GCM_NoPadding, fallback.primary)
        assertTrue(fallback.isAlgorithmChanged() && !fallback.isBiometricChanged)
        assertTrue(prefs("a").all.isEmpty())
    }

    @Test
    fun cipherBuild() {
        val s = store("RSA_ECB_PKCS1Padding")
        val primary = s.createCipherForPrimary(ctx, gcm)
        assertTrue(primary is pg.g_2 && s.createPrimaryAlgorithm(ctx) is pg.RsaKeyCipher)
        roundTrip(primary)
        assertEquals("v", String(s.createCipherForPrimary(ctx, gcm).decrypt(primary.encrypt("v".toByteArray()))))
        roundTrip(s.createCipherForSecondary(ctx, gcm))
        val bio = store().createCipherForPrimary(ctx, gcm)
        assertTrue(bio is j6.j_2)
        roundTrip(bio)
        pg.f.AES_CBC_PKCS7Padding.a = null
        try {
            assertEquals("No implementation available for algorithm: AES_CBC_PKCS7Padding",
                assertThrows(Exception::class.java) { s.createCipherForSecondary(ctx, gcm) }.message)
        } finally {
            pg.f.AES_CBC_PKCS7Padding.a = "AES/CBC/PKCS5Padding"
        }
    }

    @Test
    fun migrationFinish() {
        AeadConfig.register()
        val old = qg.b_2(prefs("b"), KeysetHandle.generateNew(KeyTemplates.get("AES256_GCM")).getPrimitive(Aead::class.java))
        old.edit().putString("k", "v").commit()
        val target = prefs("t")
        val cipher = store("RSA_ECB_PKCS1Padding").createCipherForPrimary(ctx, gcm)
        val storage = og.e_2(ctx, null, cipher, store())
        var calls = 0
        fun run() = SecureStore(old, target, ke.l_2(target, prefs("b")), f6_2 { calls++ }, storage, 8)
        run().onSuccess(null)
        assertSame(target, storage.c)
        assertEquals("v", open(cipher, target.getString("k", null)))
        assertTrue(prefs("b").all.isEmpty())
        storage.d = null
        run().onSuccess(null)
        assertSame(old, storage.c)
        storage.c = null
        run().h(Exception())
        assertSame(old, storage.c)
        assertEquals(3, calls)
    }

    @Test
    fun biometricReencryption() {
        val callback = j6.j_2(ctx, gcm, og.f())
        val storage = og.e_2(ctx, null, null, store())
        val p = prefs("m")
        SecureStore(gcm, hashMapOf("x" to "1", "y" to "2"), p, callback, storage, 9).onSuccess(Any())
        val d = storage.d as j6.j_2
        assertEquals(listOf("1", "2"), listOf(open(d, p.getString("x", null)), open(d, p.getString("y", null))))
        assertEquals(listOf<Any?>(null), callback.results)
        SecureStore(gcm, hashMapOf(1 to "x"), p, callback, storage, 9).onSuccess(Any())
        assertTrue(callback.results[1] is ClassCastException)
        val cause = RuntimeException("x")
        SecureStore(gcm, null, p, callback, storage, 9).h(cause)
        val e = callback.results[2] as Exception
        assertEquals("Migration cancelled: Biometric authentication failed", e.message)
        assertSame(cause, e.cause)
    }

    @Test
    fun tinkCreate() {
        val url = "type.googleapis.com/google.crypto.tink.AesGcmKey"
        val v = r2_2(ByteArray(16))
        fun create(u: String, t: d5_2, id: Int?) = SecureStore.create(u, v, v4_2.TINK, t, id)
        val s = create(url, d5_2.TINK, 42)!!
        assertEquals(listOf(4, url, 42), listOf(s.type, s.primary, s.helper))
        assertNotNull(create(url, d5_2.RAW, null))
        fun fails(u: String, t: d5_2, id: Int?) = assertThrows(GeneralSecurityException::class.java) { create(u, t, id) }.message
        assertEquals("Cannot set idRequirement for OutputPrefixType RAW", fails(url, d5_2.RAW, 42))
        assertEquals("Cannot have null idRequirement unless OutputPrefixType is RAW", fails(url, d5_2.TINK, null))
        assertEquals("typeURL a b contains non-ascii character at position 1", fails("a b", d5_2.RAW, null))
    }
}

// Stand-ins for the secure-storage plugin's key and storage ciphers (javax.crypto; where no Android Keystore exists, as under Robolectric, the keys live in the preferences).
package pg

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.Key
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** Key cipher: wraps the storage key. */
interface a_2 {
    fun wrap(key: Key): ByteArray
    fun unwrap(wrapped: ByteArray): Key
}

/** Storage cipher. */
interface e_2 {
    fun encrypt(input: ByteArray): ByteArray
    fun decrypt(input: ByteArray): ByteArray
}

fun interface KeyCipherFactory {
    fun a(context: Context, config: og.f): a_2
}

/** Key cipher algorithms: factory and minimum SDK. */
enum class b_2(@JvmField val a: KeyCipherFactory, @JvmField val b: Int) {
    RSA_ECB_PKCS1Padding({ c, _ -> RsaKeyCipher(c) }, 1),
    AES_GCM_NoPadding({ c, _ -> c_2(c) }, 23),
}

/** Storage cipher algorithms: transformation (null = no implementation) and minimum SDK. */
enum class f(@JvmField var a: Any?, @JvmField val b: Int) {
    /**
     * PKCS5Padding is the JCA name that desktop JVM providers accept; for AES's 16-byte blocks it
     * pads the same as the PKCS7Padding that flutter_secure_storage names.
     */
    AES_CBC_PKCS7Padding("AES/CBC/PKCS5Padding", 1),
    AES_GCM_NoPadding("AES/GCM/NoPadding", 23),
}

internal fun prefs(c: Context) = c.getSharedPreferences("FlutterSecureKeyStorage", Context.MODE_PRIVATE)
internal fun e64(b: ByteArray) = Base64.encodeToString(b, Base64.NO_WRAP)
internal fun d64(s: String) = Base64.decode(s, Base64.NO_WRAP)
internal fun androidKeyStore(): KeyStore? =
    try { KeyStore.getInstance("AndroidKeyStore").apply { load(null) } } catch (e: Exception) { null }

private fun spec(alias: String, build: KeyGenParameterSpec.Builder.() -> Unit) =
    KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT).apply(build).build()

/** RSA key pair in the Android Keystore, else kept in the preferences. */
class RsaKeyCipher(context: Context) : a_2 {
    private val pair: KeyPair

    init {
        val ks = androidKeyStore()
        val alias = "FlutterSecureStorageRsa"
        pair = if (ks != null) {
            if (!ks.containsAlias(alias)) KeyPairGenerator.getInstance("RSA", ks.provider).apply {
                initialize(spec(alias) {
                    setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                    setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                })
            }.generateKeyPair()
            KeyPair(ks.getCertificate(alias).publicKey, ks.getKey(alias, null) as PrivateKey)
        } else {
            val p = prefs(context)
            val kf = KeyFactory.getInstance("RSA")
            val priv = p.getString("rsa", null)
            if (priv != null) KeyPair(
                kf.generatePublic(X509EncodedKeySpec(d64(p.getString("rsa_pub", null)!!))),
                kf.generatePrivate(PKCS8EncodedKeySpec(d64(priv))),
            ) else KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().also {
                p.edit().putString("rsa", e64(it.private.encoded)).putString("rsa_pub", e64(it.public.encoded)).commit()
            }
        }
    }

    private fun cipher(mode: Int, key: Key) = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(mode, key) }
    override fun wrap(key: Key): ByteArray = cipher(Cipher.WRAP_MODE, pair.public).wrap(key)
    override fun unwrap(wrapped: ByteArray): Key = cipher(Cipher.UNWRAP_MODE, pair.private).unwrap(wrapped, "AES", Cipher.SECRET_KEY)
}

/** Biometric AES-GCM key: in the Android Keystore behind user authentication, else kept in the preferences. */
class c_2(context: Context) : a_2 {
    @JvmField
    val key: SecretKey

    init {
        val ks = androidKeyStore()
        val alias = "FlutterSecureStorageBiometric"
        key = if (ks != null) {
            if (!ks.containsAlias(alias)) KeyGenerator.getInstance("AES", ks.provider).apply {
                init(spec(alias) {
                    setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    setUserAuthenticationRequired(true)
                })
            }.generateKey()
            ks.getKey(alias, null) as SecretKey
        } else {
            val p = prefs(context)
            p.getString("aes_bio", null)?.let { SecretKeySpec(d64(it), "AES") }
                ?: newAesKey().also { p.edit().putString("aes_bio", e64(it.encoded)).commit() }
        }
    }

    override fun wrap(key: Key): ByteArray = crypt(true, f.AES_GCM_NoPadding.a as String, this.key, key.encoded)
    override fun unwrap(wrapped: ByteArray): Key = SecretKeySpec(crypt(false, f.AES_GCM_NoPadding.a as String, key, wrapped), "AES")
}

/**
 * Makes a 256-bit key, where flutter_secure_storage's storage ciphers use 16 random bytes.
 */
internal fun newAesKey(): SecretKey = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()

/** Encrypts to iv + ciphertext, or decrypts that form. */
fun crypt(encrypt: Boolean, transformation: String, key: Key, input: ByteArray): ByteArray {
    val c = Cipher.getInstance(transformation)
    if (encrypt) {
        c.init(Cipher.ENCRYPT_MODE, key)
        // The provider picks the IV here (12 bytes for GCM, 16 for CBC), where
        // flutter_secure_storage draws it from SecureRandom; both store it ahead of the
        // ciphertext.
        return c.iv + c.doFinal(input)
    }
    val gcm = transformation.contains("GCM")
    val n = if (gcm) 12 else 16
    c.init(Cipher.DECRYPT_MODE, key, if (gcm) GCMParameterSpec(128, input, 0, n) else IvParameterSpec(input, 0, n))
    return c.doFinal(input, n, input.size - n)
}

/** Storage cipher (mode 1 = AES/GCM, 0 = AES/CBC) with its AES key wrapped by the key cipher and kept in the preferences, one per key cipher and mode. */
class g_2(context: Context, keyCipher: a_2, config: og.f, mode: Int) : e_2 {
    private val t = (if (mode == 1) f.AES_GCM_NoPadding else f.AES_CBC_PKCS7Padding).a as String
    private val key: Key

    init {
        val p = prefs(context)
        val name = "key$mode${keyCipher.javaClass.simpleName}"
        key = p.getString(name, null)?.let { keyCipher.unwrap(d64(it)) }
            ?: newAesKey().also { p.edit().putString(name, e64(keyCipher.wrap(it))).commit() }
    }

    override fun encrypt(input: ByteArray) = crypt(true, t, key, input)
    override fun decrypt(input: ByteArray) = crypt(false, t, key, input)
}

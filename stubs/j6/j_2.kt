// Stand-in for the secure-storage plugin's biometric storage cipher, which also serves as a migration result callback.
package j6

import android.content.Context
import javax.crypto.Cipher

/** AES-GCM storage cipher under the biometric key; the authenticated cipher is not needed, since the preference-kept fallback key needs no authentication. Results reaching it as a callback go to [results]. */
class j_2(context: Context, cipher: Cipher, config: og.f) : pg.e_2, og.i_2 {
    private val key = pg.c_2(context).key
    @JvmField
    val results = ArrayList<Any?>()

    override fun encrypt(input: ByteArray) = pg.crypt(true, "AES/GCM/NoPadding", key, input)
    override fun decrypt(input: ByteArray) = pg.crypt(false, "AES/GCM/NoPadding", key, input)
    override fun onSuccess(result: Any?) { results.add(result) }
    override fun h(error: Exception) { results.add(error) }
}

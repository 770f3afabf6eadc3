// Stand-in for EncryptedSharedPreferences: values sealed with a Tink AEAD over plain preferences.
package qg

import android.content.SharedPreferences
import android.util.Base64
import com.google.crypto.tink.Aead

class b_2(private val p: SharedPreferences, private val aead: Aead) : SharedPreferences by p {
    private fun open(v: String) = String(aead.decrypt(Base64.decode(v, Base64.NO_WRAP), null))

    override fun getAll(): Map<String, *> = p.all.mapValues { open(it.value as String) }
    override fun getString(key: String?, defValue: String?) = p.getString(key, null)?.let { open(it) } ?: defValue
    override fun edit(): SharedPreferences.Editor {
        val ed = p.edit()
        return object : SharedPreferences.Editor by ed {
            override fun putString(key: String?, value: String?): SharedPreferences.Editor {
                ed.putString(key, value?.let { Base64.encodeToString(aead.encrypt(it.toByteArray(), null), Base64.NO_WRAP) })
                return this
            }
        }
    }
}

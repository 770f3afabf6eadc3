// Stand-in for EncryptedSharedPreferences: values sealed with a Tink AEAD over plain preferences.
package qg

import android.content.SharedPreferences
import com.google.crypto.tink.Aead

class b_2(private val p: SharedPreferences, private val aead: Aead) : SharedPreferences by p {
    private fun open(v: String) = String(aead.decrypt(pg.d64(v), null))

    override fun getAll(): Map<String, *> = p.all.mapValues { open(it.value as String) }
    override fun getString(key: String?, defValue: String?) = p.getString(key, null)?.let { open(it) } ?: defValue
    override fun edit(): SharedPreferences.Editor {
        val ed = p.edit()
        return object : SharedPreferences.Editor by ed {
            override fun putString(key: String?, value: String?): SharedPreferences.Editor {
                // Keys stay plain and no associated data is used; EncryptedSharedPreferences
                // encrypts keys too and binds each value to its key.
                ed.putString(key, value?.let { pg.e64(aead.encrypt(it.toByteArray(), null)) })
                return this
            }
        }
    }
}

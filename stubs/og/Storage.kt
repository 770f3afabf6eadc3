// Stand-ins for the secure-storage plugin's options, callback and storage.
package og

import android.content.Context
import android.content.SharedPreferences
import app.core2.SecureStore

/** Storage options; f = do not persist the algorithm names. */
class f(@JvmField val f: Boolean = false)

interface i_2 {
    fun h(error: Exception)
    fun onSuccess(result: Any?)
}

/** Secure storage: c = preferences in use, d = storage cipher, e = cipher factory (a type-10 SecureStore). */
class e_2(@JvmField val b: Context, @JvmField var c: SharedPreferences?, @JvmField var d: pg.e_2?, @JvmField val e: SecureStore) {
    /** Re-encrypts every value of [from] into [to]. */
    fun s(from: SharedPreferences, to: SharedPreferences, cipher: pg.e_2?) = e(HashMap(from.all), to, cipher!!)

    companion object {
        /** Deletes the old encrypted store (the pair's second preferences). */
        @JvmStatic
        fun y(pair: ke.l_2) {
            (pair.b as SharedPreferences).edit().clear().commit()
        }

        /** Encrypts and writes every entry. */
        @JvmStatic
        fun e(data: HashMap<*, *>, prefs: SharedPreferences, cipher: pg.e_2) {
            val ed = prefs.edit()
            for ((k, v) in data) ed.putString(k as String, pg.e64(cipher.encrypt(v.toString().toByteArray())))
            ed.commit()
        }
    }
}

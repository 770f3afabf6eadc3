// Stand-ins for the auth API's account-lookup response, locale header and Tink key pieces.
package com.google.android.gms.internal.firebase_auth_api

import java.util.Locale

class l1_2(users: List<n1_2>?) : j0 {
    @JvmField
    val a = Users(users)

    class Users(@JvmField val a: List<n1_2>?)
}

object p9_2 {
    fun r(): String = Locale.getDefault().toLanguageTag()
}

/** Key value bytes. */
class r2_2(value: ByteArray)

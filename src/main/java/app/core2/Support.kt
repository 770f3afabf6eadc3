package app.core2

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicReference

/** TrueTime result cache: b holds the median SNTP result. */
class n4(client: me.f, timeSource: lg.a_2) {
    @JvmField
    val b = AtomicReference<LongArray?>()
}

/** Package name (b) and signing-certificate SHA-1 as uppercase hex (c, null if unavailable). */
class d1_2(context: Context, kind: Int) {
    @JvmField
    val b: String = context.packageName
    @JvmField
    val c: String? = try {
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(b, PackageManager.GET_SIGNATURES).signatures?.firstOrNull()?.let { s ->
            MessageDigest.getInstance("SHA-1").digest(s.toByteArray()).joinToString("") { "%02X".format(it) }
        }
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}

/** Migration completion callback. */
fun interface f6_2 {
    fun onSuccess(result: Any?)
}

object o_2 {
    /** Throws NullPointerException for null. */
    @JvmStatic
    fun y(value: Any?) {
        if (value == null) throw NullPointerException()
    }
}

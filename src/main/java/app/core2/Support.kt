package app.core2

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicReference

/** TrueTime result cache: median holds the median SNTP result. */
class TimeResultCache(client: me.f, timeSource: lg.a_2) {
    @JvmField
    val median = AtomicReference<LongArray?>()
}

/** Package name and signing-certificate SHA-1 as uppercase hex (null if unavailable). */
class AppIdentity(context: Context, kind: Int) {
    @JvmField
    val packageName: String = context.packageName
    @JvmField
    val certificateSha1: String? = try {
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures?.firstOrNull()?.let { s ->
            MessageDigest.getInstance("SHA-1").digest(s.toByteArray()).joinToString("") { "%02X".format(it) }
        }
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}

/** Migration completion callback. */
fun interface MigrationCallback {
    fun onSuccess(result: Any?)
}

// Stand-in for the ads SDK's logger.
package qa

import android.util.Log

object i_2 {
    fun c(message: String) = Log.i("Ads", message)
    fun f(message: String) = Log.w("Ads", message)
    fun d(message: String, error: Throwable) = Log.e("Ads", message, error)
}

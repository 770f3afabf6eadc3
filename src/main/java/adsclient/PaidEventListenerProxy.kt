package adsclient

import com.google.android.gms.internal.ads.da0

/** The binder-side paid-event listener: hands each paid event to [listener]. */
class PaidEventListenerProxy(private val listener: da0) {
    fun onPaidEvent(valueMicros: Long, currencyCode: String, precision: Int) = listener.onPaidEvent(valueMicros, currencyCode, precision)
}

// Stand-ins for TrueTime's scope exception handler and its result ordering.
package ng

import android.util.Log
import app.core2.SecureStore
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class c_2(store: SecureStore) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("TrueTime", "TrueTime job failed", exception)
    }
}

/** Orders SNTP results by clock offset. */
class a_2(store: SecureStore) : Comparator<LongArray> {
    override fun compare(a: LongArray, b: LongArray) = me.f.e(a).compareTo(me.f.e(b))
}

/*
 * Records which objects threw and logs each failure.
 */
package crashshield

import android.util.Log
import java.util.Collections
import java.util.WeakHashMap

object CrashShield {
    /**
     * Weak keys let recorded objects be collected, and access is synchronized.
     */
    val crashing: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    /** Marks [obj] as crashing and reports [t]. */
    fun handleThrowable(obj: Any, t: Throwable) {
        crashing.add(obj)
        Log.e("CrashShield", "Crashed in $obj", t)
    }
}

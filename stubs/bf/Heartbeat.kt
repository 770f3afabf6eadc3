// Stand-ins for the Firebase heartbeat controller and its header task; the header is given, since the backend is not rebuilt.
package bf

import android.content.Context
import java.util.concurrent.Callable
import java.util.concurrent.Executor

interface g_2

class e_2(@JvmField val b: Context, @JvmField val e: Executor, @JvmField val a: String) : g_2

/** Builds the X-Firebase-Client header. */
class d_2(private val controller: e_2, kind: Int) : Callable<String> {
    override fun call() = controller.a
}

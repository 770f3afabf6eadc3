// Stand-ins for the coroutine names the code calls; they hand on to kotlinx-coroutines.
package nj

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

typealias e0_2 = CoroutineScope

fun c2_2(): CompletableJob = SupervisorJob()

object g0 {
    fun b(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /** launch; mask bit 2 means the default start. */
    fun s(scope: CoroutineScope, context: CoroutineContext, start: CoroutineStart?, block: suspend (CoroutineScope) -> Unit, mask: Int): Job =
        scope.launch(context, if (mask and 2 != 0) CoroutineStart.DEFAULT else start!!) { block(this) }
}

object q0_2 {
    @JvmField
    val a: CoroutineDispatcher = Dispatchers.Default
}

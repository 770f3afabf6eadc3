// Stand-in for the Kotlin standard library's CoroutineContext.plus.
package p7

import kotlin.coroutines.CoroutineContext

object m_2 {
    fun I(a: CoroutineContext, b: CoroutineContext) = a + b
}

// Stand-in for kotlinx-coroutines' StateFlowImpl; hands on to MutableStateFlow.
package qj

import kotlinx.coroutines.flow.MutableStateFlow

class c0_2(initial: Any?) {
    @JvmField
    val flow = MutableStateFlow(initial)

    /** Sets the state (null expected = unconditionally); rj.l_2.a stands for null. */
    fun f(expected: Any?, newState: Any): Boolean {
        val v = if (newState === rj.l_2.a) null else newState
        if (expected == null) {
            flow.value = v
            return true
        }
        return flow.compareAndSet(if (expected === rj.l_2.a) null else expected, v)
    }
}

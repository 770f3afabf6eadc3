// Stand-in for kotlinx-coroutines' NULL symbol of state flows.
package rj

object l_2 {
    @JvmField
    val a = Any()
}

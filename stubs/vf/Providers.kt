// Stand-ins for the Firebase component factory and provider.
package vf

interface b_2 {
    fun get(): Any
}

fun interface c_2 {
    fun get(): Any?
}

// Stand-in for the Firebase object factory.
package vf

interface b_2 {
    fun get(): Any
}

// Stand-in for an outlined string concatenation.
package x

object f {
    fun b(a: String, b: String) = a + b
}

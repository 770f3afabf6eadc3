// Stand-in for outlined throws.
package a6

object h_2 {
    fun m(message: String): Nothing = throw IllegalStateException(message)

    /** The App Check token fetch, which is not rebuilt. */
    fun b(): Nothing = throw UnsupportedOperationException("App Check is not available")
}

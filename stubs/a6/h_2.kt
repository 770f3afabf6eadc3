// Stand-in for the App Check token fetch, which is not rebuilt.
package a6

object h_2 {
    fun b(): Nothing = throw UnsupportedOperationException("App Check is not available")
}

// Stand-in for TrueTime's time source (only stored).
package lg

class a_2 private constructor() {
    companion object {
        @JvmField
        val a = a_2()
    }
}

// Stand-in for the Firebase app: options and component lookup (the Firebase backend is not rebuilt).
package ud

class g_2(@JvmField val c: Options, private val components: Map<Class<*>, Any>) {
    class Options(@JvmField val b: String)

    /** Checks that the app is not deleted; this stand-in is never deleted. */
    fun a() {}

    fun c(type: Class<*>): Any? = components[type]
}

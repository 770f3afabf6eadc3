/*
 * A functional callback that receives one value, which may be null.
 */
package callbacks

fun interface ValueCallback {
    fun onValue(value: Any?)
}

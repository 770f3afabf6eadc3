/*
 * Single-method interface that sends one reply value back.
 */
package reply

fun interface Reply {
    fun send(reply: Any?)
}

/*
 * Runs named method calls over a binary messenger. An incoming message is decoded into a method
 * name and arguments for a MethodCallHandler, whose MethodResult encodes the answer as the reply.
 * invokeMethod goes the other way: it encodes a call map and reads no answer.
 */
package channel

import messenger.BinaryHandler
import messenger.Messenger
import plugin.StandardCodec

interface MethodResult {
    fun success(result: Any?)
    fun notImplemented()
}

fun interface MethodCallHandler {
    fun onMethodCall(method: String, args: Any?, result: MethodResult)
}

/** A named method channel on a messenger. A call is {"method", "args"}; a success answer is [result]. */
class MethodChannel(
    private val messenger: Messenger, private val name: String, private val codec: StandardCodec,
    taskQueue: Any?, flags: Int, ownsQueue: Boolean
) {
    /**
     * Passing null removes the channel's handler from the messenger.
     */
    fun setHandler(handler: MethodCallHandler?) = messenger.setMessageHandler(name, handler?.let { h ->
        BinaryHandler { message, reply ->
            val call = codec.decodeMessage(message) as Map<*, *>
            h.onMethodCall(call["method"] as String, call["args"], object : MethodResult {
                // The result is wrapped in a one-element list, so true goes out as [true].
                override fun success(result: Any?) = reply.reply(codec.encodeMessage(listOf(result)))
                // A null reply tells the caller the method isn't implemented.
                override fun notImplemented() = reply.reply(null)
            })
        }
    })

    /**
     * The null reply callback means any answer is dropped.
     */
    fun invokeMethod(method: String, args: Any?) =
        messenger.send(name, codec.encodeMessage(mapOf("method" to method, "args" to args)), null)
}

/*
 * encode and decode adapt the byte-array methods to ByteBuffers, and decodeMessage turns parsed
 * org.json values into plain HashMaps, ArrayLists and nulls through plain, so callers see no JSON
 * types.
 */
package plugin

import java.nio.ByteBuffer
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import reply.Reply
import work.MessageCodec

/** The channels' codec. It speaks JSON, as the framework side does: maps, lists, strings, numbers, booleans, null. */
class StandardCodec : MessageCodec {
    fun encodeMessage(value: Any?): ByteArray? {
        // A null message gives null bytes; a String is quoted, since its toString has no quotes
        // and the decoder would not read it back as a string.
        val json = JSONObject.wrap(value ?: return null)
        return (if (json is String) JSONObject.quote(json) else json.toString()).toByteArray()
    }

    fun decodeMessage(bytes: ByteArray?): Any? = bytes?.let { plain(JSONTokener(String(it)).nextValue()) }

    override fun encode(message: Any?): ByteBuffer? = encodeMessage(message)?.let(ByteBuffer::wrap)

    override fun decode(message: ByteBuffer?): Any? =
        message?.let { decodeMessage(ByteArray(it.remaining()).also { bytes -> it.duplicate().get(bytes) }) }

    private fun plain(v: Any?): Any? = when (v) {
        is JSONObject -> HashMap<String, Any?>().apply { for (k in v.keys()) put(k, plain(v.get(k))) }
        is JSONArray -> ArrayList<Any?>().apply { for (i in 0 until v.length()) add(plain(v.get(i))) }
        JSONObject.NULL -> null
        else -> v
    }

    companion object {
        /**
         * A field for Java callers, who read StandardCodec.instance directly.
         */
        @JvmField
        val instance = StandardCodec()
    }
}

interface MessageHandler {
    fun onMessage(message: Any?, result: Reply)
}

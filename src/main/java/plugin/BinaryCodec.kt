/*
 * decodeMessage wraps the bytes in a little-endian buffer, and read walks it recursively: each
 * value starts with a type byte, and strings, lists and maps then give a length through size.
 */
package plugin

import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The framework's binary message codec (little-endian, tagged values), as flutter/accessibility speaks it; reading only. */
object BinaryCodec {
    fun decodeMessage(bytes: ByteArray?): Any? = bytes?.let { read(ByteBuffer.wrap(it).order(ByteOrder.LITTLE_ENDIAN)) }

    /**
     * Lengths under 254 take one byte; 254 means an unsigned 16-bit length follows, 255 a 32-bit
     * one, so 300 is written as 254, 0x2C, 0x01.
     */
    private fun size(b: ByteBuffer): Int = when (val n = b.get().toInt() and 0xff) {
        254 -> b.short.toInt() and 0xffff
        255 -> b.int
        else -> n
    }

    private fun read(b: ByteBuffer): Any? = when (val type = b.get().toInt()) {
        0 -> null
        1 -> true
        2 -> false
        3 -> b.int
        4 -> b.long
        // Rounds the position up to a multiple of 8, e.g. 3 becomes 8, before reading the double.
        6 -> b.position((b.position() + 7) and 7.inv()).let { b.double } // aligned to 8
        7 -> String(ByteArray(size(b)).also { b.get(it) }, Charsets.UTF_8)
        12 -> ArrayList<Any?>().apply { repeat(size(b)) { add(read(b)) } }
        // Kotlin evaluates put's arguments left to right, so each key is read before its value.
        13 -> HashMap<Any?, Any?>().apply { repeat(size(b)) { put(read(b), read(b)) } }
        else -> throw IllegalArgumentException("Message corrupted: type $type")
    }
}

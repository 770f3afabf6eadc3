// Stand-in for the TrueTime SNTP client helpers (also the request lock).
package me

class f(kind: Int) {
    companion object {
        private const val OFFSET_1900_TO_1970 = 2208988800L

        /** Clock offset ((receive - originate) + (transmit - response)) / 2. */
        @JvmStatic
        fun e(r: LongArray) = (r[1] - r[0] + (r[2] - r[3])) / 2

        /** Unsigned 32-bit big-endian value. */
        @JvmStatic
        fun f(b: ByteArray, off: Int): Long {
            var v = 0L
            for (i in 0..3) v = v shl 8 or (b[off + i].toLong() and 0xff)
            return v
        }

        /** 64-bit NTP timestamp as Unix ms. */
        @JvmStatic
        fun g(b: ByteArray, off: Int) = (f(b, off) - OFFSET_1900_TO_1970) * 1000 + f(b, off + 4) * 1000 / 0x100000000L

        /** Writes Unix ms as an NTP timestamp at offset 40 (transmit time). */
        @JvmStatic
        fun h(ms: Long, b: ByteArray) {
            val sec = ms / 1000 + OFFSET_1900_TO_1970
            val frac = ms % 1000 * 0x100000000L / 1000
            for (i in 0..3) {
                b[43 - i] = (sec shr 8 * i).toByte()
                b[47 - i] = (frac shr 8 * i).toByte()
            }
        }
    }
}

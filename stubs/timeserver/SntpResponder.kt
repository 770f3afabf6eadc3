// Stands in for a network time server: answers SNTP requests on 127.0.0.1:123 from each request and its own clock.
package timeserver

import java.io.Closeable
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import kotlin.concurrent.thread

/**
 * Replies as a stratum-1 server whose clock runs [offsetMs] ahead; [hold] ms pass between its receive and transmit
 * stamps, [echoShift] ms are added to the echoed originate time, and [tweak] may alter each reply last.
 */
class SntpResponder(
    private val offsetMs: Long,
    private val hold: Long = 0,
    private val echoShift: Long = 0,
    private val tweak: (ByteArray) -> Unit = {},
) : Closeable {
    private val socket = DatagramSocket(123, InetAddress.getByName("127.0.0.1"))

    private val worker = thread(isDaemon = true) {
        val b = ByteArray(48)
        while (true) {
            val p = DatagramPacket(b, 48)
            try {
                socket.receive(p)
                reply(b)
                socket.send(DatagramPacket(b, 48, p.socketAddress))
            } catch (e: IOException) {
                break
            }
        }
    }

    private fun reply(b: ByteArray) {
        me.f.h(me.f.g(b, 40) + echoShift, b)
        System.arraycopy(b, 40, b, 24, 8)
        val now = System.currentTimeMillis() + offsetMs
        me.f.h(now - hold, b)
        System.arraycopy(b, 40, b, 32, 8)
        me.f.h(now, b)
        b.fill(0, 1, 24)
        b[0] = 0x24 // LI 0, version 4, mode 4 (server)
        b[1] = 1
        tweak(b)
    }

    /** Closes the socket; the port is free once the worker has left its receive. */
    override fun close() {
        socket.close()
        worker.join()
    }
}

package messenger

/** Answers a message with its encoded reply, or null for none. */
fun interface BinaryReply {
    fun reply(message: ByteArray?)
}

/** Takes a message and its reply. */
fun interface BinaryHandler {
    fun onMessage(message: ByteArray?, reply: BinaryReply)
}

/** Sends binary messages by channel name (an answer, if asked for, comes back through the reply), and hands each incoming one to its channel's handler. */
interface Messenger {
    fun send(channel: String, message: ByteArray?, reply: BinaryReply?)
    fun setMessageHandler(channel: String, handler: BinaryHandler?)
}

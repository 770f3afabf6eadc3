package messenger

/** Takes a message and a reply function. */
typealias BinaryHandler = (ByteArray?, (ByteArray?) -> Unit) -> Unit

/** Sends binary messages by channel name, and hands each incoming one to its channel's handler. */
interface Messenger {
    fun send(channel: String, message: ByteArray?)
    fun setMessageHandler(channel: String, handler: BinaryHandler?)
}

package messenger

/** Sends binary messages by channel name, and hands each incoming one to its channel's handler with a reply function. */
interface Messenger {
    fun send(channel: String, message: ByteArray?)
    fun setMessageHandler(channel: String, handler: ((ByteArray?, (ByteArray?) -> Unit) -> Unit)?)
}

package accessibility

import app.core2.TypedHolder
import io.flutter.view.c_2
import messenger.Messenger
import plugin.BinaryCodec

/** The flutter/accessibility channel. Messages go to a TypedHolder over this; the bridge sets [handler] while attached. */
class AccessibilityMessages(messenger: Messenger) {
    @JvmField
    var handler: c_2? = null

    init {
        val holder = TypedHolder(this, 0)
        // The framework sends these in its binary codec. The holder replies only null, which goes back as an empty reply.
        messenger.setMessageHandler("flutter/accessibility") { message, reply ->
            holder.onMessage(BinaryCodec.decodeMessage(message)) { reply.reply(null) }
        }
    }
}

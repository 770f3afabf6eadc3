package accessibility

import app.core2.TypedHolder
import io.flutter.view.c_2
import messenger.Messenger
import plugin.StandardCodec

/** The flutter/accessibility channel. Messages go to a TypedHolder over this; the bridge sets [handler] while attached. */
class AccessibilityMessages(messenger: Messenger) {
    @JvmField
    var handler: c_2? = null

    init {
        val codec = StandardCodec.instance
        val holder = TypedHolder(this, 0)
        messenger.setMessageHandler("flutter/accessibility") { message, reply ->
            holder.onMessage(codec.decodeMessage(message)) { reply(codec.encodeMessage(it)) }
        }
    }
}

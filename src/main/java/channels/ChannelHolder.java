/*
 * Creates the message channel named flutter/keyevent on a messenger and keeps it.
 */
package channels;

import work.MessageChannel;
import messenger.Messenger;

/** Holds the key-event channel. */
public final class ChannelHolder {
    public final Object channel;

    public ChannelHolder(Messenger messenger) {
        channel = new MessageChannel(messenger, "flutter/keyevent");
    }
}

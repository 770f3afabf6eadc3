package work;

import messenger.Messenger;
import plugin.StandardCodec;

/** A named channel that sends JSON messages through a messenger and decodes the replies. */
public final class MessageChannel {
    public interface Reply {
        void reply(Object reply);
    }

    private final Messenger messenger;
    private final String name;

    public MessageChannel(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void send(Object message, Reply reply) {
        StandardCodec codec = StandardCodec.instance;
        messenger.send(name, codec.encodeMessage(message), bytes -> reply.reply(codec.decodeMessage(bytes)));
    }
}

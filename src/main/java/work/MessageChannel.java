package work;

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
        messenger.send(name, JsonCodec.INSTANCE.encode(message), bytes -> reply.reply(JsonCodec.INSTANCE.decode(bytes)));
    }
}

package work;

import java.nio.ByteBuffer;

/** Carries encoded messages to the other side, which answers later through the reply (null for none). */
public interface Messenger {
    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    void send(String channel, ByteBuffer message, BinaryReply reply);
}

package work;

import java.nio.ByteBuffer;

/** Turns messages into bytes and back. */
public interface MessageCodec {
    ByteBuffer encode(Object message);

    Object decode(ByteBuffer message);
}

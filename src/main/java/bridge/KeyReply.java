package bridge;

import callbacks.Callbacks;
import java.util.Map;

/** Kind 8: completes a key event's callbacks from the channel's reply. */
public final class KeyReply {
    private final Callbacks callbacks;

    public KeyReply(Callbacks callbacks, int kind) {
        this.callbacks = callbacks;
    }

    /** Completes with the reply's "handled" flag; false for a null or malformed reply. */
    public void onReply(Object reply) {
        callbacks.complete(reply instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) reply).get("handled")));
    }
}

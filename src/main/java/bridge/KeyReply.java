package bridge;

import callbacks.Callbacks;
import org.json.JSONObject;

/** Kind 8: completes a key event's callbacks from the channel's reply. */
public final class KeyReply {
    private final Callbacks callbacks;

    public KeyReply(Callbacks callbacks, int kind) {
        this.callbacks = callbacks;
    }

    /** Completes with the reply's "handled" flag; false for a null or malformed reply. */
    public void onReply(Object reply) {
        callbacks.complete(reply instanceof JSONObject && ((JSONObject) reply).optBoolean("handled"));
    }
}

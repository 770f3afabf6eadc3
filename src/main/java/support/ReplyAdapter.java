package support;

import bridge.KeyReply;
import work.MessageChannel;

/** Kind 8: hands a channel reply on to a KeyReply. */
public final class ReplyAdapter implements MessageChannel.Reply {
    private final KeyReply keyReply;

    public ReplyAdapter(KeyReply keyReply, int kind) {
        this.keyReply = keyReply;
    }

    @Override
    public void reply(Object reply) {
        keyReply.onReply(reply);
    }
}

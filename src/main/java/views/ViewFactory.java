package views;

import android.content.Context;
import work.MessageCodec;

/** Makes platform views of one type; codec decodes their creation params. */
public abstract class ViewFactory {
    public final MessageCodec codec;

    protected ViewFactory(MessageCodec codec) {
        this.codec = codec;
    }

    public abstract io.flutter.plugin.platform.f create(Context context, Object args);
}

package futures;

import app.core.TaggedHolder;
import com.google.android.gms.internal.ads.ht1;
import com.google.android.gms.internal.ads.pr;

/** A posted task; kind 8 delivers the payload event to the listener in the holder's second. */
public final class TaggedRunnable implements Runnable {
    private final int kind;
    private final Object holder;
    private final Object payload;

    public TaggedRunnable(int kind, Object holder, Object payload) {
        this.kind = kind;
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (kind == 8) {
            ((ht1) ((TaggedHolder) holder).second).a((pr) payload);
        }
    }
}

package futures;

import com.google.common.util.concurrent.AbstractFuture;

/** A future that is already finished, as cancelled. */
public final class ImmediateFuture extends AbstractFuture<Object> {
    public static final ImmediateFuture INSTANCE = new ImmediateFuture();

    public ImmediateFuture() {
        cancel(false);
    }
}

package platformview;

import java.nio.ByteBuffer;

/** A request to create a platform view. params (nullable) are the factory's encoded arguments. */
public final class CreationRequest {
    public final int viewId;
    public final String viewType;
    public final int direction;
    public final ByteBuffer params;

    public CreationRequest(int viewId, String viewType, int direction, ByteBuffer params) {
        this.viewId = viewId;
        this.viewType = viewType;
        this.direction = direction;
        this.params = params;
    }
}

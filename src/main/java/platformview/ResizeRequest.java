/*
 * Carries the id of the platform view whose size is to change.
 */
package platformview;

public final class ResizeRequest {
    public final int viewId;

    public ResizeRequest(int viewId) {
        this.viewId = viewId;
    }
}

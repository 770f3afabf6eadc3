/*
 * Carries the id of the platform view a touch is for.
 */
package platformview;

public final class TouchEvent {
    public final int viewId;

    public TouchEvent(int viewId) {
        this.viewId = viewId;
    }
}

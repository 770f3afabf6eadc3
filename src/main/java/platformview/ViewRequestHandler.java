/*
 * Requests a platform-views channel makes: create a view on a layer or a texture, release, resize
 * with a callback, move, touch, direction update, blur and hierarchy sync.
 */
package platformview;

import bridge.ResultCallback;

/** The platform-views channel's requests. */
public interface ViewRequestHandler {
    void createWithLayer(CreationRequest request);

    long createWithTexture(CreationRequest request);

    void release(int viewId);

    void changeSize(ResizeRequest request, ResultCallback callback);

    void move(int viewId, double top, double left);

    void dispatchTouch(TouchEvent event);

    void update(int viewId, int direction);

    void blur(int viewId);

    void setHierarchySync(boolean enabled);
}

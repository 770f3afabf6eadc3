/*
 * Receives platform-view requests: create and touch come as request objects, update, blur and
 * release by view id.
 */
package work;

import platformview.CreationRequest;
import platformview.TouchEvent;

/** The second platform-views controller's channel requests. */
public interface WorkCallback {
    void create(CreationRequest request);

    void update(int viewId, int direction);

    void dispatchTouch(TouchEvent event);

    void blur(int viewId);

    void release(int viewId);
}

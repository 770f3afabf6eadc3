// Stand-in for a Flutter controller's platform-views channel handler: records each call in calls.
package io.flutter.plugin.platform;

import bridge.ResultCallback;
import java.util.ArrayList;
import java.util.List;
import platformview.CreationRequest;
import platformview.ResizeRequest;
import platformview.TouchEvent;
import platformview.ViewRequestHandler;
import work.WorkCallback;

public class ChannelHandler implements ViewRequestHandler, WorkCallback {
    /** The owning controller. */
    public final Object b;
    public final List<String> calls = new ArrayList<>();

    public ChannelHandler(Object owner) {
        b = owner;
    }

    @Override
    public void create(CreationRequest request) {
        calls.add("create " + request.viewId);
    }

    @Override
    public void createWithLayer(CreationRequest request) {
        calls.add("createWithLayer " + request.viewId);
    }

    /** Hands out the call count as the texture id. */
    @Override
    public long createWithTexture(CreationRequest request) {
        calls.add("createWithTexture " + request.viewId);
        return calls.size();
    }

    @Override
    public void release(int viewId) {
        calls.add("release " + viewId);
    }

    @Override
    public void changeSize(ResizeRequest request, ResultCallback callback) {
        calls.add("changeSize " + request.viewId);
        // Answers at once with the request itself; Flutter's handler answers after resizing, with
        // the size the view ended up with.
        callback.success(request);
    }

    @Override
    public void move(int viewId, double top, double left) {
        calls.add("move " + viewId);
    }

    @Override
    public void dispatchTouch(TouchEvent event) {
        calls.add("touch " + event.viewId);
    }

    @Override
    public void update(int viewId, int direction) {
        calls.add("update " + viewId + " " + direction);
    }

    @Override
    public void blur(int viewId) {
        calls.add("blur " + viewId);
    }

    @Override
    public void setHierarchySync(boolean enabled) {
        calls.add("setHierarchySync " + enabled);
    }
}

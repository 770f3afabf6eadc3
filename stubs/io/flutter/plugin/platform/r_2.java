// Stand-in for Flutter's first (virtual-display) platform-views controller; its views sit in views.
package io.flutter.plugin.platform;

import android.util.SparseArray;
import android.view.View;

public class r_2 {
    public final ChannelHandler k0 = new ChannelHandler(this);
    public final AccessibilityDelegate W = new AccessibilityDelegate();
    /** Sync to the native view hierarchy. */
    public boolean f0;
    public final SparseArray<View> views = new SparseArray<>();

    public View f(int viewId) {
        return views.get(viewId);
    }

    /** Whether the view uses a virtual display: all of this controller's views do. */
    public boolean l(int viewId) {
        return views.get(viewId) != null;
    }

    /** Detaches the accessibility bridge. */
    public void r() {
        W.a = null;
    }
}

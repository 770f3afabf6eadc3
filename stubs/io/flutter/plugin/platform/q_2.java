// Stand-in for Flutter's second platform-views controller; W holds the views it owns.
package io.flutter.plugin.platform;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import io.flutter.embedding.engine.FlutterJNI;

public class q_2 {
    public final n_2 a = new n_2();
    public final Context c;
    public FlutterJNI e;
    public final ChannelHandler e0 = new ChannelHandler(this);
    public final AccessibilityDelegate V = new AccessibilityDelegate();
    public final SparseArray<f> W = new SparseArray<>();

    public q_2(Context context) {
        c = context;
    }

    /** The view of an owned platform view, or null. */
    public View f(int viewId) {
        f view = W.get(viewId);
        return view != null ? view.getView() : null;
    }

    /** Detaches the accessibility bridge. */
    public void r() {
        V.a = null;
    }
}

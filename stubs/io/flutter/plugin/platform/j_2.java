// Stand-in for Flutter's platform-views delegate: accessibility bridge and view lookup.
package io.flutter.plugin.platform;

import android.view.View;

public interface j_2 {
    void d(io.flutter.view.n_2 bridge);

    View f(int viewId);

    boolean l(int viewId);

    void r();

    boolean u();
}

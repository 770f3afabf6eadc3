// Stand-in for Flutter's PlatformView: a view made by a factory.
package io.flutter.plugin.platform;

import android.view.View;

public interface f {
    View getView();
}

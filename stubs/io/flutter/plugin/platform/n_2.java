// Stand-in for Flutter's platform-view factory registry: b maps a view type to its factory.
package io.flutter.plugin.platform;

import java.util.HashMap;
import views.ViewFactory;

public class n_2 {
    public final HashMap<String, ViewFactory> b = new HashMap<>();
}

// Stand-in for Flutter's platform-view accessibility delegate: a is the attached bridge.
package io.flutter.plugin.platform;

public class AccessibilityDelegate {
    public io.flutter.view.n_2 a;
}

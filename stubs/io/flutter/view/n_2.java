// Stand-in for the Flutter engine's accessibility bridge (the engine is not rebuilt). Events it sends are kept in sent.
package io.flutter.view;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import java.util.ArrayList;
import java.util.List;

public class n_2 {
    public final View a;
    public final List<AccessibilityEvent> sent = new ArrayList<>();

    public n_2(View rootView) {
        this.a = rootView;
    }

    /** Sends an event of the given type for a semantics node. */
    public void h(int virtualViewId, int eventType) {
        i(e(virtualViewId, eventType));
    }

    /** An event of the given type for a node (0 is the root). */
    public AccessibilityEvent e(int virtualViewId, int eventType) {
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.setPackageName(a.getContext().getPackageName());
        event.setSource(a, virtualViewId);
        return event;
    }

    /** Sends the event through the root view's parent. */
    public void i(AccessibilityEvent event) {
        sent.add(event);
        if (a.getParent() != null) {
            a.getParent().requestSendAccessibilityEvent(a, event);
        }
    }
}

// Stand-in for appcompat's Toolbar: its menu view (a) with the overflow presenter (k0), and its menu-host helper (x0).
package androidx.appcompat.widget;

import android.content.Context;
import android.view.ViewGroup;
import java.util.concurrent.CopyOnWriteArrayList;
import menuhost.MenuEntry;

public class Toolbar extends ViewGroup {
    public final MenuView a = new MenuView();
    public final HostHelper x0 = new HostHelper();

    public Toolbar(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {}

    public static class MenuView {
        public Presenter k0;
    }

    public static class Presenter {
        public boolean overflowShowing;

        public boolean isOverflowMenuShowing() {
            return overflowShowing;
        }
    }

    public static class HostHelper {
        public final CopyOnWriteArrayList<MenuEntry> c = new CopyOnWriteArrayList<>();
    }
}

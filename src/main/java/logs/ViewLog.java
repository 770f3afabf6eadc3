package logs;

import android.util.Log;

/** Logging for platform views. */
public final class ViewLog {
    public static void error(String message) {
        Log.e("PlatformViews", message);
    }
}

/*
 * Thin wrappers over android.util.Log that write every message under the one shared tag "Ads", at
 * info, warning or error level.
 */
package logging;

import android.util.Log;

/** Logging for ad loading and mediation. */
public final class AdLog {
    private static final String TAG = "Ads";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message, Throwable t) {
        Log.w(TAG, message, t);
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}

package client;

import android.util.Log;

/** Logging for the ad client. */
public final class ClientLog {
    private static final String TAG = "AdClient";
    /** Debug lines are written only at this level or below. */
    public static int level = Log.DEBUG;

    public static void warn(String message, Throwable t) {
        Log.w(TAG, message, t);
    }

    public static void debug(String message) {
        if (level <= Log.DEBUG) {
            Log.d(TAG, message);
        }
    }
}

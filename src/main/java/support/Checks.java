package support;

import android.util.Log;

public final class Checks {
    private Checks() {}

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Logs an error that is not worth throwing for. */
    public static void reportError(String message) {
        Log.e("Checks", message);
    }
}

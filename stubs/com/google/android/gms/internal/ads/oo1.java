// Stand-in for the ads SDK's error logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class oo1 {
    public static void s(String prefix, String message, String tag) {
        Log.e(tag, prefix + message);
    }
}

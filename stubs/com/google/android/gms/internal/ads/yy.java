// Stand-in for the ads SDK's string checks.
package com.google.android.gms.internal.ads;

public class yy {
    /** True for null or empty. */
    public static boolean q(String s) {
        return s == null || s.isEmpty();
    }
}

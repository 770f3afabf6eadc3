// Stand-in for the media loader's load-error action: its type (0, 1 retry; 2, 3 don't) and retry delay.
package com.google.android.gms.internal.ads;

public final class b0_2 {
    public final int type;
    public final long retryDelayMs;

    public b0_2(int type, long retryDelayMs, boolean flag) {
        this.type = type;
        this.retryDelayMs = retryDelayMs;
    }

    /** Whether the load is retried. */
    public boolean a() {
        return type == 0 || type == 1;
    }
}

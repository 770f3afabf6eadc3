// Stand-in for the ads SDK's program map table reader for one pid.
package com.google.android.gms.internal.ads;

public class t_2 {
    public final int pid;

    public t_2(ea_2 extractor, int pid) {
        this.pid = pid;
    }
}

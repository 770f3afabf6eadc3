// Stand-in for the ads SDK's section reader that hands sections to its payload reader.
package com.google.android.gms.internal.ads;

public class da_2 {
    public final t_2 reader;

    public da_2(t_2 reader) {
        this.reader = reader;
    }
}

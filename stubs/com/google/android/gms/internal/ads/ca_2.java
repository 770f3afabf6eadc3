// Stand-in for the ads SDK's MPEG-TS section payload reader.
package com.google.android.gms.internal.ads;

public interface ca_2 {
    void b(rp0 timestampAdjuster, p2_2 output, ga idGenerator);

    void t(il0 section);
}

// Stand-in for the ads SDK's counter holder.
package com.google.android.gms.internal.ads;

import java.util.concurrent.atomic.AtomicInteger;

public class xz {
    public static final AtomicInteger i0 = new AtomicInteger();
}

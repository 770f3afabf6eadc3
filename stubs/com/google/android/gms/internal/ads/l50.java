// Stand-in for the ads SDK's listener told when a future is done.
package com.google.android.gms.internal.ads;

public interface l50 {
    void a();
}

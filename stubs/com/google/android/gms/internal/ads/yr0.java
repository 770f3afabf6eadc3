// Stand-in for the ads SDK's listener of error events.
package com.google.android.gms.internal.ads;

public interface yr0 {
    void f(vr0 source, Object detail, Throwable error);
}

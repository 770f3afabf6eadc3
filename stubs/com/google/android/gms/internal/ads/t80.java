// Stand-in for the ads SDK's call that hands a listener to an event.
package com.google.android.gms.internal.ads;

public interface t80 {
    void zza_5(Object listener);
}

// Stand-in for the ads SDK's callback run when a JavaScript-engine promise is rejected.
package com.google.android.gms.internal.ads;

public interface zx {
    void zza_6();
}

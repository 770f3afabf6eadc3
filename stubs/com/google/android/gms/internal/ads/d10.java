// Stand-in for the ads SDK's eq0 accessor.
package com.google.android.gms.internal.ads;

public interface d10 {
    eq0 zzb();
}

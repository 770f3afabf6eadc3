// Stand-in for the ads SDK's supplier of a byte source.
package com.google.android.gms.internal.ads;

public interface of1 {
    hg1 zza_4();
}

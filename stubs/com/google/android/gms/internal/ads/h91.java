// Stand-in for the ads SDK's future callback (FutureCallback role): success with a result, failure with a throwable.
package com.google.android.gms.internal.ads;

public interface h91 {
    void zzb(Object result);

    void n(Throwable throwable);
}

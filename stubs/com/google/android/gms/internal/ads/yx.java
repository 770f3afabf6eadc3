// Stand-in for the ads SDK's pending JavaScript call, rejected with an error status.
package com.google.android.gms.internal.ads;

import errors.ErrorStatus;

public interface yx {
    void c(ErrorStatus status);
}

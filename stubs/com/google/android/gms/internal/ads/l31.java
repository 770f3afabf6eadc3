// Stand-in for the ads SDK's mapping from an exception to an error code and default message.
package com.google.android.gms.internal.ads;

import adconfig.ErrorInfo;

public class l31 {
    /** Every exception is an internal error here. */
    public static ErrorInfo h(Throwable t) {
        return new ErrorInfo(1, "Internal error.");
    }
}

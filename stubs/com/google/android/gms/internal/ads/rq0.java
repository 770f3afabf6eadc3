// Stand-in for the ads SDK's wrapper of an adapter failure.
package com.google.android.gms.internal.ads;

public class rq0 extends Exception {
    public rq0(Throwable cause) {
        super(cause);
    }
}

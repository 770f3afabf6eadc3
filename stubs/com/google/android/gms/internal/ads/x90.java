// Stand-in for the ads SDK's failure to show a rewarded ad.
package com.google.android.gms.internal.ads;

public class x90 extends Exception {
    public x90(Throwable cause) {
        super(cause);
    }
}

// Stand-in for the ads SDK's holder of a rewarded adapter wrapper (wq0).
package com.google.android.gms.internal.ads;

public class qi0 {
    public Object b;
}

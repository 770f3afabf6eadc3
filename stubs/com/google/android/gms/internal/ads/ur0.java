// Stand-in for the ads SDK's error event: a (source vr0, detail) pair.
package com.google.android.gms.internal.ads;

public class ur0 {
    public Object a;
    public Object b;
}

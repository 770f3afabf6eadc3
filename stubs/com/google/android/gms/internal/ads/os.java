// Stand-in for the ads SDK's mediation adapter holder.
package com.google.android.gms.internal.ads;

public class os {
    public Object a;
}

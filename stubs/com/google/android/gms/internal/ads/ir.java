// Stand-in for the ads SDK's JavaScript engine request; y() releases it and is counted.
package com.google.android.gms.internal.ads;

public class ir {
    public int released;

    public void y() {
        released++;
    }
}

// Stand-in for the ads SDK's event listener that a posted event reaches.
package com.google.android.gms.internal.ads;

public interface ht1 {
    void a(pr event);
}

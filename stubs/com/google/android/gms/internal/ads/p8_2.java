// Stand-in for the ads SDK's downstream future callback.
package com.google.android.gms.internal.ads;

public interface p8_2 extends h91 {
}

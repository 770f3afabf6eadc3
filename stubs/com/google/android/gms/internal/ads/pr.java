// Stand-in for the ads SDK's event passed to an ht1 listener.
package com.google.android.gms.internal.ads;

public class pr {
}

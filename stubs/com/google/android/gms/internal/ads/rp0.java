// Stand-in for the ads SDK's timestamp adjuster (type only).
package com.google.android.gms.internal.ads;

public class rp0 {
}

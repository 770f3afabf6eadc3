// Stand-in for the ads SDK's value that d10.zzb() hands out (type only).
package com.google.android.gms.internal.ads;

public class eq0 {
}

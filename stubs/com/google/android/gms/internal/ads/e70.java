// Stand-in for the ads SDK's rewarded-ad listener passed to y90.c (type only).
package com.google.android.gms.internal.ads;

public class e70 {
}

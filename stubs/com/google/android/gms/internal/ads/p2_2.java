// Stand-in for the ads SDK's extractor output (type only).
package com.google.android.gms.internal.ads;

public class p2_2 {
}

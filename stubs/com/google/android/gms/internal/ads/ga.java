// Stand-in for the ads SDK's track-id generator (type only).
package com.google.android.gms.internal.ads;

public class ga {
}

// Stand-in for the ads SDK's error-event source (type only).
package com.google.android.gms.internal.ads;

public class vr0 {
}

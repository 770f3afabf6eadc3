// Stand-in for the ads SDK's result of a downstream future (type only).
package com.google.android.gms.internal.ads;

public class f50 {
}

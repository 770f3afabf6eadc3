// Stand-in for Tink's OutputPrefixType.
package com.google.android.gms.internal.firebase_auth_api;

public enum d5_2 {
    TINK, RAW;

    public static final d5_2 e = RAW;
}

// Stand-in for Tink's key variant / key material type.
package com.google.android.gms.internal.firebase_auth_api;

public enum v4_2 {
    TINK, CRUNCHY, NO_PREFIX
}

// Stand-in for the auth API's user record.
package com.google.android.gms.internal.firebase_auth_api;

public class n1_2 {
    public final String localId;

    public n1_2(String localId) {
        this.localId = localId;
    }
}

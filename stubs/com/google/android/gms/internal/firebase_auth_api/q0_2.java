// Stand-in for the auth API's response callback.
package com.google.android.gms.internal.firebase_auth_api;

public interface q0_2 {
    void o(j0 response);

    void zza_2(String message);
}

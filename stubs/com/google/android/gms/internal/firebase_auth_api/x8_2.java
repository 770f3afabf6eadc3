// Stand-in for the auth API client, which also carries the storage keyset (the sign-in service is not rebuilt:
// its calls are recorded in calls, so that a caller can see what reached it).
package com.google.android.gms.internal.firebase_auth_api;

import com.google.crypto.tink.KeysetHandle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class x8_2 {
    public final KeysetHandle keyset;
    public final List<List<Object>> calls = new ArrayList<>();

    public x8_2() {
        this(null);
    }

    public x8_2(KeysetHandle keyset) {
        this.keyset = keyset;
    }

    /** Signs in with the token response. */
    public void C(q1_2 token, String email, String provider, Boolean isNewUser, Object credential, c0_2 callback, q0_2 listener) {
        calls.add(Arrays.asList(token, email, provider, isNewUser, credential, callback, listener));
    }

    /** Continues sign-in with the user that an account lookup found. */
    public static void x(com.google.android.gms.internal.consent_sdk.c_2 handler, c0_2 request, q0_2 callback, n1_2 user, q1_2 token, x8_2 client) {
        client.calls.add(Arrays.asList(handler, request, callback, user, token, client));
    }
}

// Stand-in for the auth API's token-exchange response: a = access (ID) token, b = refresh token.
package com.google.android.gms.internal.firebase_auth_api;

public final class o2_2 implements j0 {
    public final String a;
    public final String b;

    public o2_2(String a, String b) {
        this.a = a;
        this.b = b;
    }
}

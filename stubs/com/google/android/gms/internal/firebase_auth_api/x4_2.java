// Stand-in for the auth API's token helper: the lifetime of a JWT from its claims.
package com.google.android.gms.internal.firebase_auth_api;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.json.JSONException;
import org.json.JSONObject;

public final class x4_2 {
    private x4_2() {}

    /** exp - iat in seconds, or 0 when the token cannot be read. */
    public static long i(String token) {
        try {
            JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8));
            return claims.getLong("exp") - claims.getLong("iat");
        } catch (JSONException | RuntimeException e) {
            return 0;
        }
    }
}

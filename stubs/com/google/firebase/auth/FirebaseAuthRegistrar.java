// Stand-in for Firebase Auth's registrar (firebase-auth is not rebuilt): it hands back what reached it.
package com.google.firebase.auth;

import ee.r_2;
import ee.t_2;
import java.util.Arrays;

public class FirebaseAuthRegistrar {
    public static Object _lambda$getComponents$0(r_2 a, r_2 b, r_2 c, r_2 d, r_2 e, t_2 container) {
        return Arrays.asList(a, b, c, d, e, container);
    }
}

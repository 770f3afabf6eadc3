// Stand-in for Firebase Auth's registrar (firebase-auth is not rebuilt): it hands back what reached it.
package com.google.firebase.auth;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import java.util.Arrays;

public class FirebaseAuthRegistrar {
    public static Object _lambda$getComponents$0(Qualified<?> a, Qualified<?> b, Qualified<?> c, Qualified<?> d, Qualified<?> e,
            ComponentContainer container) {
        return Arrays.asList(a, b, c, d, e, container);
    }
}

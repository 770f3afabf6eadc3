// Stand-in for the auth API's response marker type.
package com.google.android.gms.internal.firebase_auth_api;

public interface j0 {}

// Stand-in for the handler context that sign-in passes on to the auth client.
package com.google.android.gms.internal.consent_sdk;

public class c_2 {}

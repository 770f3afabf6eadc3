// Stand-in for the auth API's result callback: receives the final status.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

public interface c0_2 {
    void b(Status status);
}

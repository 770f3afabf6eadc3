// Stand-in for Play services' RemoteCall: runs a call against the connected client and completes the task.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

public interface j_2 {
    void accept(Object client, Object completion) throws RemoteException;
}

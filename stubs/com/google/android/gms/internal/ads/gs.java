// Stand-in for the ads SDK's mediation listener binder.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;
import client.ErrorParcel;

public interface gs {
    void c1(ErrorParcel error) throws RemoteException;

    void X3(int code, String message) throws RemoteException;

    void zzg(int code) throws RemoteException;
}

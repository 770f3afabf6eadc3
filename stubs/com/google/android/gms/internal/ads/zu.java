// Stand-in for the ads SDK's client binder callbacks.
package com.google.android.gms.internal.ads;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import client.ErrorParcel;

public interface zu {
    void g0(ErrorParcel error) throws RemoteException;

    void u1(ParcelFileDescriptor pfd, cv request) throws RemoteException;

    void G2(ParcelFileDescriptor pfd) throws RemoteException;
}

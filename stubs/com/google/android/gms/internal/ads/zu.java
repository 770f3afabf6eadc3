// Stand-in for the ads SDK's client binder callbacks: records each call in calls.
package com.google.android.gms.internal.ads;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import client.ErrorParcel;
import java.util.ArrayList;
import java.util.List;

public class zu {
    public final List<Object> calls = new ArrayList<>();

    public void g0(ErrorParcel error) throws RemoteException {
        calls.add("g0 " + error.code + " " + error.message);
    }

    public void u1(ParcelFileDescriptor pfd, cv request) throws RemoteException {
        calls.add(List.of("u1", pfd, request));
    }

    public void G2(ParcelFileDescriptor pfd) throws RemoteException {
        calls.add(List.of("G2", pfd));
    }
}

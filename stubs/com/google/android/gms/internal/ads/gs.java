// Stand-in for the ads SDK's mediation listener binder: records each call in calls.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;
import client.ErrorParcel;
import java.util.ArrayList;
import java.util.List;

public class gs {
    public final List<String> calls = new ArrayList<>();

    public void c1(ErrorParcel error) throws RemoteException {
        calls.add("c1 " + error.code + " " + error.message);
    }

    public void X3(int code, String message) throws RemoteException {
        calls.add("X3 " + code + " " + message);
    }

    public void zzg(int code) throws RemoteException {
        calls.add("zzg " + code);
    }
}

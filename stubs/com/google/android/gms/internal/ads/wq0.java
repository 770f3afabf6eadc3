// Stand-in for the ads SDK's rewarded mediation adapter wrapper; b records the immersive flag.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public class wq0 {
    public interface Adapter {
        /** Shows the video. */
        void q() throws RemoteException;
    }

    public Adapter a;
    public Boolean immersive;

    public void b(boolean immersive) throws rq0 {
        this.immersive = immersive;
    }
}

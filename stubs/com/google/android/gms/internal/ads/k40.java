// Stand-in for the ads SDK's runnable; kind 1 tells the listener it is done.
package com.google.android.gms.internal.ads;

public class k40 implements Runnable {
    private final l50 listener;
    private final int kind;

    public k40(l50 listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            listener.a();
        }
    }
}

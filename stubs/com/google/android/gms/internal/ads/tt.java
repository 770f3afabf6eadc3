// Stand-in for the ads SDK's loaded native ad: its assets, its engine (a) and its response info (g()).
package com.google.android.gms.internal.ads;

import adsclient.PaidEventListenerProxy;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class tt {
    public final String headline, body, advertiser, callToAction;
    public final Drawable icon;
    private final Map<String, Object> responseInfo;
    public Engine a = new Engine();

    public tt(String headline, String body, String advertiser, String callToAction, Drawable icon, Map<String, Object> responseInfo) {
        this.headline = headline;
        this.body = body;
        this.advertiser = advertiser;
        this.callToAction = callToAction;
        this.icon = icon;
        this.responseInfo = responseInfo;
    }

    public Map<String, Object> g() {
        return responseInfo;
    }

    /** The ad's engine; the paid-event listeners it was given are kept in paidListeners. */
    public static class Engine {
        public final List<PaidEventListenerProxy> paidListeners = new ArrayList<>();

        public void S3(PaidEventListenerProxy listener) throws RemoteException {
            paidListeners.add(listener);
        }
    }
}

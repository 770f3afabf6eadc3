// Stand-in for the ads SDK's executors: f runs tasks on the main thread.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public class xx {
    public static final Executor f = r -> new Handler(Looper.getMainLooper()).post(r);
}

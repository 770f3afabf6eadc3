// Stand-in for the ads SDK's downstream future callback: records each result and error in calls.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class p8_2 implements h91 {
    public final List<Object> calls = new ArrayList<>();

    @Override
    public void zzb(Object result) {
        calls.add(result);
    }

    @Override
    public void n(Throwable throwable) {
        calls.add(throwable);
    }
}

// Stand-in for an ads SDK multi-role holder. Kind 21: a two-way converter over (forward map, reverse map).
package com.google.android.gms.internal.ads;

import java.util.Map;
import nativeads.AdManager;
import nativeads.NativeAdHolder;

public final class da0 {
    public final int kind;
    public final Object a;
    public final Object b;

    public da0(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    /** Kind 21: the value for a key. */
    public Object toValue(Object key) {
        return ((Map<?, ?>) a).get(key);
    }

    /** Kind 21: the key for a value. */
    public Object toKey(Object value) {
        return ((Map<?, ?>) b).get(value);
    }

    /** Kind 4: the manager reports the paid event for the holder's ad. */
    public void onPaidEvent(long valueMicros, String currencyCode, int precision) {
        ((AdManager) a).onPaidEvent(((NativeAdHolder) b).getAdId(), valueMicros, currencyCode, precision);
    }
}

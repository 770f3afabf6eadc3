// Stand-in for the ads SDK's validator, whose sink b takes the message maps.
package com.google.android.gms.internal.ads;

import java.util.Map;

public class rb0 {
    public interface Sink {
        void d(Map message);
    }

    public Sink b;
}

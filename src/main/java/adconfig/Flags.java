package adconfig;

import com.google.android.gms.internal.ads.ql;
import com.google.android.gms.internal.ads.vl;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ad flags in force, each starting at its default. */
public final class Flags {
    public static final Flags INSTANCE = new Flags();

    public final Map<ql, Object> values = new ConcurrentHashMap<>();

    private Flags() {
        for (ql flag : new ql[] {vl.S2, vl.T2, vl.G8, vl.M8}) {
            values.put(flag, flag.defaultValue);
        }
    }
}

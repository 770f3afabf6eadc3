package identity;

import com.google.android.gms.common.Feature;

public final class Features {
    private Features() {}

    /** The feature an authorize call needs from the service. */
    public static Feature defaultFeature() {
        return new Feature("authorize", 1);
    }
}

package identity;

import com.google.android.gms.common.api.e_2;

public final class Features {
    private Features() {}

    /** The feature an authorize call needs from the service. */
    public static e_2 defaultFeature() {
        return new e_2("authorize", 1);
    }
}

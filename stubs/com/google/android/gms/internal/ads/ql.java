// Stand-in for the ads SDK's flag definition: a flag with its default value.
package com.google.android.gms.internal.ads;

public final class ql {
    public final Object defaultValue;

    public ql(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}

// Stand-in for Play services' Feature name (name, version); hands on to com.google.android.gms.common.Feature.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.Feature;

public final class e_2 implements Parcelable {
    public final Feature feature;

    public e_2(String name, long version) {
        feature = new Feature(name, version);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        feature.writeToParcel(parcel, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

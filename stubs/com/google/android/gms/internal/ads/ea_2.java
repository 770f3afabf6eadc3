// Stand-in for the ads SDK's MPEG-TS extractor: f maps each pid to its section reader.
package com.google.android.gms.internal.ads;

import android.util.SparseArray;

public class ea_2 {
    public final SparseArray<Object> f = new SparseArray<>();
}

// Stand-in for the ads SDK's request parcel; its bundle can carry timing data.
package com.google.android.gms.internal.ads;

import android.os.Bundle;

public class cv {
    public Bundle a0;
}

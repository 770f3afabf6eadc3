// Stand-in for the ads SDK's rewarded-video show call.
package com.google.android.gms.internal.ads;

import android.content.Context;

public interface y90 {
    void c(boolean immersive, Context context, e70 listener) throws x90;
}

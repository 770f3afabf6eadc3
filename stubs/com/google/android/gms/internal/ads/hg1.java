// Stand-in for the ads SDK's byte source, read as a stream.
package com.google.android.gms.internal.ads;

import java.io.FilterInputStream;
import java.io.InputStream;

public class hg1 extends FilterInputStream {
    public hg1(InputStream in) {
        super(in);
    }
}

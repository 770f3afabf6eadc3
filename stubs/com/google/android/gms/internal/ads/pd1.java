// Stand-in for the ads SDK's byte-array source.
package com.google.android.gms.internal.ads;

import java.io.ByteArrayInputStream;

public class pd1 extends hg1 {
    public pd1(byte[] bytes) {
        super(new ByteArrayInputStream(bytes));
    }
}

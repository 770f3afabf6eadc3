// Stand-in for the ads SDK's source that reads a prefix, then an inner source.
package com.google.android.gms.internal.ads;

import java.io.SequenceInputStream;

public class uz extends hg1 {
    public uz(pd1 prefix, int prefixLength, hg1 inner) {
        super(new SequenceInputStream(prefix, inner));
    }
}

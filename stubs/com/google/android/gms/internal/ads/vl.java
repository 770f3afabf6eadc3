// Stand-in for the ads SDK's flag registry. The values live in adconfig.Flags.
package com.google.android.gms.internal.ads;

public final class vl {
    /** Send the file descriptor to the client together with the request. */
    public static final ql S2 = new ql(Boolean.TRUE);
    /** Put the binder call start time into the request's bundle. */
    public static final ql T2 = new ql(Boolean.TRUE);
    /** QueryInfo generation enabled. */
    public static final ql G8 = new ql(Boolean.TRUE);
    /** Report QueryInfo errors through the sampled reporter. */
    public static final ql M8 = new ql(Boolean.FALSE);

    private vl() {}
}

// Stand-in for the ads SDK's bit reader over a byte array (most significant bit first).
package com.google.android.gms.internal.ads;

public class el0 {
    public byte[] a;
    private int bit;

    public el0(byte[] data, int limit) {
        this.a = data;
    }

    /** Sets the bit position. */
    public void d(int position) {
        bit = position;
    }

    /** Reads n bits as an unsigned number. */
    public int h(int n) {
        int value = 0;
        for (int i = 0; i < n; i++, bit++) {
            value = value << 1 | (a[bit >> 3] >> (7 - (bit & 7)) & 1);
        }
        return value;
    }

    /** Skips n bits. */
    public void f(int n) {
        bit += n;
    }
}

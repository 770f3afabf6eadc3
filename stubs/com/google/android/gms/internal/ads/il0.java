// Stand-in for the ads SDK's byte reader over a section's bytes.
package com.google.android.gms.internal.ads;

public class il0 {
    private final byte[] data;
    private int position;

    public il0(byte[] data) {
        this.data = data;
    }

    /** Reads an unsigned byte. */
    public int K() {
        return data[position++] & 0xFF;
    }

    public void G(int n) {
        position += n;
    }

    /** Bytes left. */
    public int B() {
        return data.length - position;
    }

    public void H(byte[] out, int offset, int length) {
        System.arraycopy(data, position, out, offset, length);
        position += length;
    }
}

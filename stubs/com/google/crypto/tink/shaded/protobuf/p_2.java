// Stand-in for the key library's minified protobuf writer into a fixed array.
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public class p_2 {
    public byte[] buffer;
    /** The limit. */
    public int s;
    /** The position. */
    public int t;

    public p_2(byte[] buffer, int length) {
        this.buffer = buffer;
        s = length;
    }

    public void write(byte[] bytes) throws IOException {
        if (t + bytes.length > s) {
            throw new IOException("Out of space: " + t + " + " + bytes.length + " > " + s);
        }
        System.arraycopy(bytes, 0, buffer, t, bytes.length);
        t += bytes.length;
    }
}

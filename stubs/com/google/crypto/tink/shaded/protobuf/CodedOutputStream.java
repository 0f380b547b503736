// Stand-in for the key library's protobuf writer into a fixed array.
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public class CodedOutputStream {
    public byte[] buffer;
    public int limit;
    public int position;

    public CodedOutputStream(byte[] buffer, int length) {
        this.buffer = buffer;
        limit = length;
    }

    public void write(byte[] bytes) throws IOException {
        if (position + bytes.length > limit) {
            // This stub throws a plain IOException; the library throws
            // CodedOutputStream.OutOfSpaceException, a subclass of IOException.
            throw new IOException("Out of space: " + position + " + " + bytes.length + " > " + limit);
        }
        System.arraycopy(bytes, 0, buffer, position, bytes.length);
        position += bytes.length;
    }
}

// Stand-in for the key library's protobuf bytes.
package com.google.crypto.tink.shaded.protobuf;

public abstract class ByteString {
    public abstract byte[] toByteArray();
}

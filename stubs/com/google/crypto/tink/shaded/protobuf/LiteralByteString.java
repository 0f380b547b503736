// Stand-in for the key library's protobuf bytes over an array.
package com.google.crypto.tink.shaded.protobuf;

public class LiteralByteString extends ByteString {
    public byte[] bytes;

    public LiteralByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte[] toByteArray() {
        return bytes.clone();
    }
}

// Stand-in for the key library's minified protobuf bytes over an array.
package com.google.crypto.tink.shaded.protobuf;

public class k_2 extends l_2 {
    public byte[] bytes;

    public k_2(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte[] toByteArray() {
        return bytes.clone();
    }
}

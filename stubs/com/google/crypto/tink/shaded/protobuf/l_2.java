// Stand-in for the key library's minified protobuf bytes.
package com.google.crypto.tink.shaded.protobuf;

public abstract class l_2 {
    public abstract byte[] toByteArray();
}

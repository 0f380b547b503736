// Stand-in for the key library's minified protobuf error: an unreadable message.
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public class h0_2 extends IOException {
    public h0_2(String message) {
        super(message);
    }
}

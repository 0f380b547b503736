// Stand-in for the key library's minified protobuf message: a size and a writer.
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public abstract class b0_2 extends b_2 {
    /** The serialized size. */
    public abstract int c(Object unused);

    public abstract void g(p_2 output) throws IOException;

    /** The message for a failed write to target. */
    public String d(String target) {
        return "Writing " + getClass().getName() + " to a " + target + " failed";
    }
}

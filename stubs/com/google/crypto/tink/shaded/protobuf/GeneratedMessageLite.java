// Stand-in for the key library's protobuf message: a size and a writer.
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public abstract class GeneratedMessageLite extends MessageLite {
    public abstract int getSerializedSize();

    public abstract void writeTo(CodedOutputStream output) throws IOException;

    public String getSerializingExceptionMessage(String target) {
        return "Writing " + getClass().getName() + " to a " + target + " failed";
    }

    /** Changes instance until build() has built it. */
    public static class Builder {
        public Object instance;
        public boolean built;

        public Builder(Object instance) {
            this.instance = instance;
        }

        public void copyOnWrite() {
            // Throws once built; the library's builder instead copies the built instance and goes
            // on.
            if (built) {
                throw new IllegalStateException("Already built");
            }
        }

        public Object build() {
            built = true;
            return instance;
        }
    }
}

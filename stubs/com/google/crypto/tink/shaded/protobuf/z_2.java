// Stand-in for the key library's minified protobuf builder: it changes e until c() has built it.
package com.google.crypto.tink.shaded.protobuf;

public class z_2 {
    public Object e;
    public boolean built;

    public z_2(Object e) {
        this.e = e;
    }

    public void f() {
        if (built) {
            throw new IllegalStateException("Already built");
        }
    }

    public Object c() {
        built = true;
        return e;
    }
}

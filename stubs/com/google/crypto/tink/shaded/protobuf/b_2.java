// Stand-in for the key library's minified protobuf message base.
package com.google.crypto.tink.shaded.protobuf;

public abstract class b_2 {
}

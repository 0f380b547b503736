// Stand-in for the key library's protobuf message base.
package com.google.crypto.tink.shaded.protobuf;

/**
 * An abstract class in this stub; in the protobuf library MessageLite is an interface.
 */
public abstract class MessageLite {
}

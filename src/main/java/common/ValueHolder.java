package common;

import alloc.InstanceAllocator;
import objects.ObjectConstructor;

/**
 * Four loose values. As a message channel: first is the name and third the codec. As the
 * fallback constructor: first is the allocator, second the raw class and third the full type.
 */
public class ValueHolder implements ObjectConstructor {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    @Override
    public Object construct() {
        try {
            return ((InstanceAllocator) first).allocate((Class) second);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create an instance of " + third
                    + " without a no-args constructor", e);
        }
    }
}

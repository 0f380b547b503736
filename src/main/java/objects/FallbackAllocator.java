package objects;

import alloc.InstanceAllocator;

public class FallbackAllocator implements InstanceAllocator {
    @Override
    public Object allocate(Class type) {
        throw new UnsupportedOperationException("Cannot allocate " + type.getName());
    }
}

package objects;

import alloc.InstanceAllocator;
import java.lang.reflect.Method;

public class UnsafeInstanceAllocator implements InstanceAllocator {
    public Method method;
    public Object unsafe;

    public UnsafeInstanceAllocator(Method method, Object unsafe) {
        this.method = method;
        this.unsafe = unsafe;
    }

    @Override
    public Object allocate(Class type) throws Exception {
        return method.invoke(unsafe, type);
    }
}

package objects;

import alloc.InstanceAllocator;
import java.lang.reflect.Method;

public class StreamClassAllocator implements InstanceAllocator {
    public int id;
    public Method method;

    public StreamClassAllocator(int id, Method method) {
        this.id = id;
        this.method = method;
    }

    @Override
    public Object allocate(Class type) throws Exception {
        return method.invoke(null, type, id);
    }
}

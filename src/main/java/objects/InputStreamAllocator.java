package objects;

import alloc.InstanceAllocator;
import java.lang.reflect.Method;

public class InputStreamAllocator implements InstanceAllocator {
    public Method method;

    public InputStreamAllocator(Method method) {
        this.method = method;
    }

    @Override
    public Object allocate(Class type) throws Exception {
        return method.invoke(null, type, Object.class);
    }
}

package alloc;

/** Makes an instance of a class without calling its constructor. */
public interface InstanceAllocator {
    Object allocate(Class type) throws Exception;
}

package types;

import java.lang.reflect.Type;
import objects.TypeUtil;

/**
 * Pairs a type with its raw class, worked out once at construction.
 */
public class TypeRef {
    public Type type;
    public Class rawType;

    public TypeRef(Type type) {
        this.type = type;
        rawType = TypeUtil.rawClass(type);
    }
}

package keys;

import com.google.crypto.tink.shaded.protobuf.b_2;
import java.security.GeneralSecurityException;
import java.util.Map;
import keygen.KeyFactory;
import proto.MaterialKind;

/** One key type: how its keys are made and checked, and the primitives they build. */
public abstract class KeyTypeHandler {
    /** Primitive class to what builds it. */
    public final Map factories;

    protected KeyTypeHandler(Map factories) {
        this.factories = factories;
    }

    public abstract KeyFactory keyFactory();

    public abstract String typeUrl();

    public abstract MaterialKind materialType();

    public abstract void validateKey(b_2 key) throws GeneralSecurityException;

    public abstract Object getPrimitive(b_2 key, Class primitiveClass) throws GeneralSecurityException;
}

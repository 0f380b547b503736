package keys;

import com.google.crypto.tink.shaded.protobuf.MessageLite;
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

    public abstract void validateKey(MessageLite key) throws GeneralSecurityException;

    public abstract Object getPrimitive(MessageLite key, Class primitiveClass) throws GeneralSecurityException;
}

package keygen;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import java.security.GeneralSecurityException;

/** Makes keys of one type from a serialized key format. */
public abstract class KeyFactory {
    public abstract GeneratedMessageLite parseFormat(ByteString serializedFormat) throws InvalidProtocolBufferException;

    public abstract void validateFormat(GeneratedMessageLite format) throws GeneralSecurityException;

    public abstract GeneratedMessageLite createKey(GeneratedMessageLite format) throws GeneralSecurityException;
}

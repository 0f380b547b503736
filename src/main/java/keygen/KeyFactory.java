package keygen;

import com.google.crypto.tink.shaded.protobuf.b0_2;
import com.google.crypto.tink.shaded.protobuf.h0_2;
import com.google.crypto.tink.shaded.protobuf.l_2;
import java.security.GeneralSecurityException;

/** Makes keys of one type from a serialized key format. */
public abstract class KeyFactory {
    public abstract b0_2 parseFormat(l_2 serializedFormat) throws h0_2;

    public abstract void validateFormat(b0_2 format) throws GeneralSecurityException;

    public abstract b0_2 createKey(b0_2 format) throws GeneralSecurityException;
}

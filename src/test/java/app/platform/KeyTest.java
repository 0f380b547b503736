package app.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.LiteralByteString;
import com.google.crypto.tink.shaded.protobuf.MessageLite;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Map;
import keygen.KeyFactory;
import keyparams.KeyParameters;
import keyparams.Variant;
import keys.KeyTypeHandler;
import keystore.DeviceKeyStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import proto.KeyRecord;
import proto.MaterialKind;

/** Key parameters, key manager, device keystore. */
@RunWith(RobolectricTestRunner.class)
public class KeyTest {
    /** A message of raw bytes. */
    static class Bytes extends GeneratedMessageLite {
        /**
         * Serialises as its raw bytes with no tag or length, so the serialised size is the array
         * length.
         */
        byte[] bytes;

        Bytes(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public int getSerializedSize() {
            return bytes.length;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            output.write(bytes);
        }
    }

    /** Random raw keys of the size that the one-byte format gives; the primitive is the key's bytes. */
    static class RawKeys extends KeyTypeHandler {
        /**
         * Declares byte[] as the only primitive this handler offers.
         */
        RawKeys() {
            super(Map.of(byte[].class, "raw bytes"));
        }

        @Override
        public KeyFactory keyFactory() {
            return new KeyFactory() {
                @Override
                public GeneratedMessageLite parseFormat(ByteString format) throws InvalidProtocolBufferException {
                    // The format must be exactly one byte, and its value is the key length, so
                    // {16} yields 16 random bytes. Java bytes are signed, so a value above 127
                    // gives a negative length and array creation throws.
                    if (format.toByteArray().length != 1) {
                        throw new InvalidProtocolBufferException("format is one byte");
                    }
                    return new Bytes(format.toByteArray());
                }

                @Override
                public void validateFormat(GeneratedMessageLite format) {
                }

                @Override
                public GeneratedMessageLite createKey(GeneratedMessageLite format) {
                    byte[] key = new byte[((Bytes) format).bytes[0]];
                    new SecureRandom().nextBytes(key);
                    return new Bytes(key);
                }
            };
        }

        @Override
        public String typeUrl() {
            return "type.test/RawKey";
        }

        @Override
        public MaterialKind materialType() {
            return MaterialKind.SYMMETRIC;
        }

        @Override
        public void validateKey(MessageLite key) throws GeneralSecurityException {
            // An empty key fails validation. A format byte of 0 produces one, as does an empty
            // Bytes.
            if (((Bytes) key).bytes.length == 0) {
                throw new GeneralSecurityException("empty key");
            }
        }

        @Override
        public Object getPrimitive(MessageLite key, Class primitiveClass) {
            return ((Bytes) key).bytes;
        }
    }

    @Test
    public void keySizeGivesDefaultParameters() throws Exception {
        TaggedHolder holder = new TaggedHolder();
        // With no key size set, building fails. Size 32 gives keySize 32 and the default variant.
        assertThrows(GeneralSecurityException.class, holder::buildParameters);
        holder.value = 32;
        KeyParameters parameters = holder.buildParameters();
        assertEquals(32, parameters.keySize);
        assertEquals(Variant.DEFAULT, parameters.variant);
    }

    @Test
    public void keyManagerMakesKeysAndPrimitives() throws Exception {
        // Asking for a primitive class that the handler does not list is refused at construction.
        assertThrows(IllegalArgumentException.class, () -> new TaggedHolder(new RawKeys(), String.class));
        TaggedHolder manager = new TaggedHolder(new RawKeys(), byte[].class);
        KeyRecord record = manager.newKeyData(new LiteralByteString(new byte[] {16}));
        assertEquals("type.test/RawKey", record.typeUrl);
        assertEquals(16, record.value.toByteArray().length);
        assertEquals(MaterialKind.SYMMETRIC, record.materialType);
        // An empty format is rejected by parseFormat, and the holder reports this as a
        // GeneralSecurityException.
        assertThrows(GeneralSecurityException.class, () -> manager.newKeyData(new LiteralByteString(new byte[0])));
        Bytes key = new Bytes(record.value.toByteArray());
        assertArrayEquals(key.bytes, (byte[]) manager.getPrimitive(key));
        assertThrows(GeneralSecurityException.class, () -> manager.getPrimitive(new Bytes(new byte[0])));
        // Void is accepted at construction, but getPrimitive for it fails.
        TaggedHolder none = new TaggedHolder(new RawKeys(), Void.class);
        assertThrows(GeneralSecurityException.class, () -> none.getPrimitive(key));
    }

    @Test
    public void deviceKeystoreIsLoadedWhenPresent() throws Exception {
        // Without the AndroidKeyStore provider the constructor throws. Once the provider is
        // installed, the store loads and is empty.
        Security.removeProvider("AndroidKeyStore");
        assertThrows(IllegalStateException.class, () -> new TaggedHolder(4, null));
        DeviceKeyStore.install();
        KeyStore store = (KeyStore) new TaggedHolder(4, null).extra;
        assertEquals("AndroidKeyStore", store.getType());
        assertEquals(0, store.size());
    }
}

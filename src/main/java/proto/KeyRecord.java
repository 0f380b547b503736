package proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

/** A key: its type URL, its serialized value and its kind of material. */
public class KeyRecord {
    public String typeUrl;
    public ByteString value;
    public MaterialKind materialType;

    public static GeneratedMessageLite.Builder newBuilder() {
        return new GeneratedMessageLite.Builder(new KeyRecord());
    }

    public static void setTypeUrl(KeyRecord record, String typeUrl) {
        record.typeUrl = typeUrl;
    }

    public static void setValue(KeyRecord record, ByteString value) {
        record.value = value;
    }

    public static void setMaterialType(KeyRecord record, MaterialKind materialType) {
        record.materialType = materialType;
    }
}

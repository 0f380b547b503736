package proto;

import com.google.crypto.tink.shaded.protobuf.l_2;
import com.google.crypto.tink.shaded.protobuf.z_2;

/** A key: its type URL, its serialized value and its kind of material. */
public class KeyRecord {
    public String typeUrl;
    public l_2 value;
    public MaterialKind materialType;

    public static z_2 newBuilder() {
        return new z_2(new KeyRecord());
    }

    public static void setTypeUrl(KeyRecord record, String typeUrl) {
        record.typeUrl = typeUrl;
    }

    public static void setValue(KeyRecord record, l_2 value) {
        record.value = value;
    }

    public static void setMaterialType(KeyRecord record, MaterialKind materialType) {
        record.materialType = materialType;
    }
}

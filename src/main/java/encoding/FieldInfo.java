package encoding;

import java.util.Map;

public class FieldInfo {
    public String name;
    public Map properties;

    public FieldInfo(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }
}

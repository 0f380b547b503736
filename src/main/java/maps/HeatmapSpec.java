package maps;

import java.util.Map;

public class HeatmapSpec {
    public Map options;

    public HeatmapSpec(Map options) {
        this.options = options;
    }
}

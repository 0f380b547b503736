package bridge;

import heatmap.HeatmapBuilder;

/** Carries a value built for its kind; kind 7 carries a new HeatmapBuilder. */
public class Carrier {
    public int kind;
    public Object value;

    public Carrier(int kind, int unused) {
        this.kind = kind;
        if (kind == 7) {
            value = new HeatmapBuilder();
        }
    }
}

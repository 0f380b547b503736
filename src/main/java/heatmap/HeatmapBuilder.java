package heatmap;

import java.util.List;

public class HeatmapBuilder {
    public List<double[]> data;
    public int radius = 20;
    public int[] gradient = {0xff00ff00, 0xffff0000};
    public double opacity = 0.7;
    public double maxIntensity = 0;
}

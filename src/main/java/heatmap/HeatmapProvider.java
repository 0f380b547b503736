package heatmap;

import java.util.List;

/** Heatmap tiles' source: weighted points, a Gaussian kernel and a 256-colour map. */
public class HeatmapProvider {
    public List<double[]> data;
    public int radius;
    public int[] gradient;
    public double opacity;
    public double maxIntensity;
    public double[] kernel;
    public int[] colorMap;

    /** 2 * radius + 1 Gaussian weights with standard deviation sd, 1 at the centre. */
    public static double[] makeKernel(int radius, double sd) {
        double[] kernel = new double[2 * radius + 1];
        for (int i = -radius; i <= radius; i++) {
            kernel[i + radius] = Math.exp(-i * i / (2 * sd * sd));
        }
        return kernel;
    }

    /** Blends the colours in order over 256 entries, each alpha scaled by the opacity. */
    public void applyGradient(int[] colors) {
        colorMap = new int[256];
        for (int i = 0; i < 256; i++) {
            double at = i * (colors.length - 1) / 255.0;
            int low = (int) at;
            int high = Math.min(low + 1, colors.length - 1);
            int color = 0;
            for (int shift = 0; shift < 32; shift += 8) {
                int from = (colors[low] >>> shift) & 255;
                int to = (colors[high] >>> shift) & 255;
                color |= (int) Math.round(from + (to - from) * (at - low)) << shift;
            }
            colorMap[i] = (int) Math.round((color >>> 24) * opacity) << 24 | (color & 0xffffff);
        }
    }

    /** Keeps the points; a maximum intensity of 0 becomes the largest weight. */
    public void applyData(List data) {
        if (data.isEmpty()) {
            throw new IllegalArgumentException("No input points.");
        }
        this.data = data;
        if (maxIntensity == 0) {
            for (double[] point : this.data) {
                maxIntensity = Math.max(maxIntensity, point[2]);
            }
        }
    }
}

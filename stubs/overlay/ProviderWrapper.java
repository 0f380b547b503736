// Stand-in for the map renderer's wrapper around a tile provider.
package overlay;

import heatmap.HeatmapProvider;

public class ProviderWrapper {
    public HeatmapProvider provider;

    public ProviderWrapper(HeatmapProvider provider) {
        this.provider = provider;
    }
}

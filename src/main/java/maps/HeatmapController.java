package maps;

import heatmap.HeatmapProvider;
import overlay.TileOverlayRef;

public class HeatmapController {
    public HeatmapProvider provider;
    public TileOverlayRef overlay;

    public HeatmapController(HeatmapProvider provider, TileOverlayRef overlay) {
        this.provider = provider;
        this.overlay = overlay;
    }
}

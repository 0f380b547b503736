// Stand-in for the map renderer: it only keeps the tile overlays that are added to it.
package gmap;

import java.util.ArrayList;
import java.util.List;
import overlay.TileOverlayRef;
import overlay.TileOverlaySpec;

public class MapRef {
    public final List<TileOverlayRef> overlays = new ArrayList<>();

    public TileOverlayRef addTileOverlay(TileOverlaySpec spec) {
        TileOverlayRef overlay = new TileOverlayRef(spec);
        overlays.add(overlay);
        return overlay;
    }
}

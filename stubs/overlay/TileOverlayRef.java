// Stand-in for the map renderer's handle on a tile overlay on the map.
package overlay;

public class TileOverlayRef {
    public TileOverlaySpec spec;

    public TileOverlayRef(TileOverlaySpec spec) {
        this.spec = spec;
    }
}

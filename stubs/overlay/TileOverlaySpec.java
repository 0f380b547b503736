// Stand-in for the map renderer's tile overlay options.
package overlay;

public class TileOverlaySpec {
    public ProviderWrapper provider;
}

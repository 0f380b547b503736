package app.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import gmap.MapRef;
import heatmap.HeatmapProvider;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import maps.HeatmapController;
import maps.HeatmapSpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Heatmaps. */
@RunWith(RobolectricTestRunner.class)
public class HeatmapTest {
    Map controllers = new HashMap<>();
    MapRef map = new MapRef();
    /**
     * Controllers are stored in this map by heatmap id.
     */
    TaggedHolder holder = new TaggedHolder(controllers, 0, map);

    static HeatmapSpec spec(String id, Object data) {
        Map options = new HashMap<>();
        options.put("heatmapId", id);
        options.put("data", data);
        return new HeatmapSpec(options);
    }

    @Test
    public void specBecomesAProviderOnTheMap() {
        // The first point has no weight and gets 1. The second point's weight, 5, is the largest,
        // and with no maxIntensity option the test expects 5.
        HeatmapSpec spec = spec("h1", List.of(List.of(1.0, 2.0), List.of(3.0, 4.0, 5.0)));
        spec.options.put("radius", 3);
        spec.options.put("gradient", List.of(0xff0000ff, 0x80ffffff));
        spec.options.put("opacity", 0.5);
        holder.addHeatmaps(List.of(spec));
        HeatmapController controller = (HeatmapController) controllers.get("h1");
        HeatmapProvider provider = controller.provider;
        // Radius 3 gives a kernel of 2 * 3 + 1 = 7 values. The centre at index 3 is 1, and one
        // step out is exp(-0.5).
        assertEquals(7, provider.kernel.length);
        assertEquals(1.0, provider.kernel[3], 0);
        assertEquals(Math.exp(-0.5), provider.kernel[2], 1e-12);
        // Opacity 0.5 halves each colour's alpha. 0xff becomes 0x80 in the first entry, and 0x80
        // becomes 0x40 in entry 255.
        assertEquals(0x800000ff, provider.colorMap[0]);
        assertEquals(0x40ffffff, provider.colorMap[255]);
        assertArrayEquals(new double[] {1, 2, 1}, provider.data.get(0), 0);
        assertEquals(5.0, provider.maxIntensity, 0);
        assertSame(controller.overlay, map.overlays.get(0));
        assertSame(provider, map.overlays.get(0).spec.provider.provider);
    }

    @Test
    public void skippedFailingAndRepeatedSpecs() {
        List<List<Double>> data = List.of(List.of(1.0, 2.0));
        // A spec with null options is skipped. A repeated id replaces the controller, so h1 ends
        // up on the second overlay.
        List specs = new ArrayList<>(List.of(new HeatmapSpec(null), spec("h1", data), spec("h1", data)));
        holder.addHeatmaps(specs);
        assertSame(map.overlays.get(1), ((HeatmapController) controllers.get("h1")).overlay);
        specs.add(spec("h2", null));
        specs.add(spec("h3", data));
        // h2 has no data and fails the whole call. h3 after it is never added, so the controllers
        // keep only h1.
        assertThrows(IllegalStateException.class, () -> holder.addHeatmaps(specs));
        assertEquals(List.of("h1"), new ArrayList<>(controllers.keySet()));
        // A null id throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> holder.addHeatmaps(List.of(spec(null, data))));
    }
}

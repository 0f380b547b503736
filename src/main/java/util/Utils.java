package util;

import bridge.Carrier;
import heatmap.HeatmapBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import tasks.CompletionSource;
import tasks.ResultTask;
import tasks.Task;

public final class Utils {
    /**
     * Comes back already successful, so listeners added to it run at once.
     */
    public static ResultTask completed(Object result) {
        CompletionSource source = new CompletionSource();
        source.setResult(result);
        return source.task;
    }

    /** Succeeds with null once every task has succeeded; fails with the first failure. */
    public static ResultTask whenAll(List tasks) {
        CompletionSource source = new CompletionSource();
        // Counts the tasks still waiting to succeed. The success that brings it to zero completes
        // the result.
        AtomicInteger left = new AtomicInteger(tasks.size());
        // With no tasks, no listener would ever fire, so the empty case completes here.
        if (tasks.isEmpty()) {
            source.setResult(null);
        }
        for (Task task : (List<Task>) tasks) {
            task.addListener(() -> {
                if (task.getException() != null) {
                    // Once this fails, later successes reaching zero call setResult, which is
                    // ignored because the task completes only once.
                    source.setException(task.getException());
                } else if (left.decrementAndGet() == 0) {
                    source.setResult(null);
                }
            });
        }
        return source.task;
    }

    /**
     * Reads the heatmap options into the carrier's builder: "data" as [lat, lng, weight] points
     * (weight 1 when absent), "radius", "gradient", "opacity" and "maxIntensity". Returns the id.
     */
    public static String keyFor(Map options, Carrier carrier) {
        HeatmapBuilder builder = (HeatmapBuilder) carrier.value;
        List data = (List) options.get("data");
        if (data != null) {
            builder.data = new ArrayList<>();
            for (List point : (List<List>) data) {
                // A two-value point gets weight 1, so [1.0, 2.0] becomes [1, 2, 1]. Any value
                // beyond the third is ignored.
                double weight = point.size() > 2 ? number(point.get(2)) : 1;
                builder.data.add(new double[] {number(point.get(0)), number(point.get(1)), weight});
            }
        }
        if (options.get("radius") != null) {
            // The radius is truncated toward zero, so 3.7 becomes 3.
            builder.radius = (int) number(options.get("radius"));
        }
        List gradient = (List) options.get("gradient");
        if (gradient != null) {
            builder.gradient = new int[gradient.size()];
            for (int i = 0; i < gradient.size(); i++) {
                // Each entry must be a Number. A Long keeps only its low 32 bits.
                builder.gradient[i] = ((Number) gradient.get(i)).intValue();
            }
        }
        if (options.get("opacity") != null) {
            builder.opacity = number(options.get("opacity"));
        }
        if (options.get("maxIntensity") != null) {
            builder.maxIntensity = number(options.get("maxIntensity"));
        }
        // The id is checked last, so a missing id still leaves the builder changed by the options
        // read above.
        String id = (String) options.get("heatmapId");
        if (id == null) {
            throw new IllegalArgumentException("heatmapId was null");
        }
        return id;
    }

    static double number(Object value) {
        return ((Number) value).doubleValue();
    }
}

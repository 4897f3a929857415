// Stands in for Firebase Performance's entry point (firebase-perf, not served): hands out named traces that send nothing.
package perf;

import com.google.firebase.perf.metrics.Trace;

public final class PerformanceTracer {
    private static final PerformanceTracer INSTANCE = new PerformanceTracer();

    private PerformanceTracer() {
    }

    public static PerformanceTracer getInstance() {
        return INSTANCE;
    }

    /** A new trace, not yet started. */
    public static Trace newTrace(String name) {
        return new Trace(name);
    }

    /** A new trace, not yet started. */
    public static Trace trace(String name) {
        return new Trace(name);
    }

    /** A new trace, not yet started: its callers start it. */
    public static Trace startTrace(String name) {
        return new Trace(name);
    }
}

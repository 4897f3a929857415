/*
 * Singleton holder whose newTrace is static, so any caller can build a new named Trace without
 * getInstance.
 */
package perf;

import com.google.firebase.perf.metrics.Trace;

/**
 * Creates performance traces.
 */
public final class PerfTracer {
    private static final PerfTracer INSTANCE = new PerfTracer();

    private PerfTracer() {
    }

    public static PerfTracer getInstance() {
        return INSTANCE;
    }

    public static Trace newTrace(String name) {
        return new Trace(name);
    }
}

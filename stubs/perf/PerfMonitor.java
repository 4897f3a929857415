// Stands in for Firebase Performance's entry point (firebase-perf is not served): makes local traces, sends nothing.
package perf;

import com.google.firebase.perf.metrics.Trace;

public final class PerfMonitor {
    private static final PerfMonitor INSTANCE = new PerfMonitor();

    private PerfMonitor() {
    }

    public static PerfMonitor getInstance() {
        return INSTANCE;
    }

    public static Trace createTrace(String name) {
        return new Trace(name);
    }
}

package tracing;

import android.os.Trace;

/**
 * Opens a trace section; section names longer than the platform allows are cut to 127 chars.
 */
public final class TraceUtil {
    private TraceUtil() {
    }

    public static void beginSection(String name) {
        Trace.beginSection(name.length() > 127 ? name.substring(0, 127) : name);
    }
}

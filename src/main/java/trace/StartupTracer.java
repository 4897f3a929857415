package trace;

import app.core3.AppLogger;

/** Traces the steps of a start from a deep link. */
public final class StartupTracer {
    public static final AppLogger logger = new AppLogger("StartupTracer");

    private StartupTracer() {
    }
}

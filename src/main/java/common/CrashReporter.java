package common;

import app.core3.AppLogger;

/**
 * Records exceptions the app caught but wants reported. The crash reporting service is not part
 * of this build, so each one goes to the app's log (and so its log file) at error level.
 */
public final class CrashReporter {
    public static final AppLogger LOG = AppLogger.forClass(CrashReporter.class);
    private static volatile CrashReporter instance;

    public static CrashReporter getInstance() {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) {
                    instance = new CrashReporter();
                }
            }
        }
        return instance;
    }

    public void recordException(Throwable throwable) {
        LOG.error("Non-fatal exception", throwable);
    }
}

package app.core3;

/** Reports exceptions the app caught but wants recorded. */
public final class ExceptionReporter {

    public static volatile ExceptionReporter instance;
    public static final AppLogger log = AppLogger.forClass(ExceptionReporter.class);
    public static ExceptionReporter getInstance() {
        if (instance == null) {
            synchronized (ExceptionReporter.class) {
                if (instance == null) {
                    instance = new ExceptionReporter();
                }
            }
        }
        return instance;
    }
    // The crash reporting service is not part of this build: the exception goes to the app's log
    public final void reportException(Throwable ex) {
        log.error("Non-fatal exception", ex);
    }

}

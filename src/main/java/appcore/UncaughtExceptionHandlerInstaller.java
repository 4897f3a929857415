package appcore;

import android.content.Context;

import app.core3.AppLogger;

/**
 * The default uncaught-exception handler once the application has set up its log: the crash is
 * written to the log, then handed to the handler that was installed before.
 */
public final class UncaughtExceptionHandlerInstaller implements Thread.UncaughtExceptionHandler {
    public static final AppLogger LOG = new AppLogger("UncaughtExceptionHandler");
    public static volatile UncaughtExceptionHandlerInstaller INSTANCE;
    public static Thread.UncaughtExceptionHandler defaultHandler;
    public Context context;

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        LOG.error("Uncaught exception in thread " + thread.getName(), throwable);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}

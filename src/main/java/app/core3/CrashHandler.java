/*
 * Singleton uncaught-exception handler that appends a timestamped stack trace to crashLogPath when
 * a path is set, then hands the crash to defaultHandler. A failure while writing is logged and
 * does not stop the hand-off.
 */
package app.core3;

import android.text.TextUtils;

import app.util.FileUtils2;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final AppLogger log = new AppLogger(AppLogger.decryptString(""));
    /**
     * Empty or null means no file is written; only the hand-off to defaultHandler happens.
     */
    public String crashLogPath;
    /**
     * Called for every crash with no null check, so it must be set before this handler is
     * installed.
     */
    public static Thread.UncaughtExceptionHandler defaultHandler;

    public static volatile CrashHandler instance;
    /**
     * Double-checked locking on the volatile instance, so one handler is shared by all callers.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }
    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        try {
            StringWriter stringWriter = new StringWriter();
            // The full trace is captured into a string so it can be written in one append.
            th.printStackTrace(new PrintWriter(stringWriter));
            String result = "" + new SimpleDateFormat("", Locale.getDefault()).format(new Date(System.currentTimeMillis())) + "" + ((Object) stringWriter) + "";
            if (!TextUtils.isEmpty(this.crashLogPath)) {
                File file = new File(this.crashLogPath);
                FileUtils2.appendToFile(file, result);
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        // Placed after the try, so the default handler gets the crash even when writing the file
        // failed.
        defaultHandler.uncaughtException(thread, th);
    }

}

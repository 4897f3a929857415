package platform;

import android.util.Log;

/** The HTTP client's log; level 4 is info, 5 a warning. */
public class PlatformLogger {
    public static final PlatformLogger instance = new PlatformLogger();

    public void log(String message, int level, Throwable throwable) {
        Log.println(level == 5 ? Log.WARN : Log.INFO, "OkHttp", throwable == null ? message : message + "\n" + Log.getStackTraceString(throwable));
    }
}

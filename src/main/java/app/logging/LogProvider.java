package app.logging;

import android.util.Log;

/** The shared logger of the background work code. */
public class LogProvider {
    private static final LogProvider INSTANCE = new LogProvider();

    public static LogProvider get() {
        return INSTANCE;
    }

    public void log(String tag, String message) {
        Log.d(tag, message);
    }
}

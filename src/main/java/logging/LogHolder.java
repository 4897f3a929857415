package logging;

import android.util.Log;

/**
 * The shared logger of the background work code.
 */
public class LogHolder {
    private static final LogHolder INSTANCE = new LogHolder();

    public static LogHolder instance() {
        return INSTANCE;
    }

    public void info(String tag, String message) {
        Log.i(tag, message);
    }
}

// Stand-in for Play's in-app update logger (app-update is not on the classpath here): writes tagged lines to the "PlayCore" log.
package app.updatelog;

import android.util.Log;

import java.util.Locale;

public class UpdateLogger {
    public final Object tag;

    public UpdateLogger(String tag) {
        this.tag = tag;
    }

    public static String format(String tag, String message, Object[] args) {
        if (args != null && args.length > 0) {
            message = String.format(Locale.US, message, args);
        }
        return tag + " : " + message;
    }

    public void info(String message, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", format((String) tag, message, args));
        }
    }
}

package updates;

import android.util.Log;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The listeners of in-app update install states, told of each state update broadcast for this app.
 */
public class ListenerRegistry {
    public final Logger logger = new Logger("AppUpdateListenerRegistry");
    public final Set<Object> listeners = new HashSet<>();

    /** A tagged debug logger with format arguments. */
    public static final class Logger {
        public final String tag;

        public Logger(String tag) {
            this.tag = tag;
        }

        public void logDebug(String format, Object... args) {
            Log.d(tag, args.length == 0 ? format : String.format(Locale.US, format, args));
        }
    }
}

/*
 * Holds one shared logger, tagged "HttpTimeout", writing trace messages at Android's verbose
 * level.
 */
package timeout;

import android.util.Log;

/** The log of the request timeout plugin. */
public final class TimeoutLog {
    public static final Logger LOGGER = new Logger("HttpTimeout");

    private TimeoutLog() {
    }

    public static final class Logger {
        public final String tag;

        public Logger(String tag) {
            this.tag = tag;
        }

        /**
         * Asks Android whether VERBOSE is loggable for this tag; trace itself does not check this.
         */
        public boolean isTraceEnabled() {
            return Log.isLoggable(tag, Log.VERBOSE);
        }

        public void trace(String message) {
            Log.v(tag, message);
        }
    }
}

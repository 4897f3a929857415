package logsystem;

import logging.LogRuntime;

/** Resets the log system before a repeated setup. */
public final class LogSystem {
    public static final LogSystem INSTANCE = new LogSystem();

    public void reset() {
        LogRuntime.initialized = false;
        LogRuntime.config = null;
        LogRuntime.writers = null;
        LogRuntime.dispatcher = null;
    }
}

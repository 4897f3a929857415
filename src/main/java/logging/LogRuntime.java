package logging;

import logwriters.LogWriterSet;

/** The log system set up by the application: its config, its writers and the dispatcher. */
public final class LogRuntime {
    public static volatile boolean initialized;
    public static LogConfig config;
    public static LogWriterSet writers;
    public static LogDispatcher dispatcher;

    private LogRuntime() {
    }

    public static void ensureInitialized() {
        if (!initialized) {
            throw new IllegalStateException("The log system is not set up yet");
        }
    }
}

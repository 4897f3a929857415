package logging;

import android.util.Log;

import logwriter.LogWriter;

/** Sends records at or above the config's level to the writers, under the config's tag. */
public final class LogDispatcher {
    public LogConfig config;
    public LogWriter writers;

    public void log(int level, String msg) {
        if (level < config.level) {
            return;
        }
        writers.write(level, config.tag, msg == null ? "" : msg);
    }

    public void log(int level, Throwable t) {
        log(level, Log.getStackTraceString(t));
    }

    public void log(int level, String msg, Throwable t) {
        log(level, (msg == null ? "" : msg + "\n") + Log.getStackTraceString(t));
    }
}

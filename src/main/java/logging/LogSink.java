package logging;

/** Writes one log message with its priority and tag. */
public interface LogSink {
    void log(int priority, String tag, String message);
}

package ads.helpers;

/** Gets timed named events, and trims the stack traces reported with them. */
public interface EventHandler {
    void onEvent(long time, String name);

    StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] elements);
}

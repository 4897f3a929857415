package metrics;

/** The app's visibility when a metric was taken. */
public enum ProcessState {
    FOREGROUND,
    BACKGROUND,
    FOREGROUND_BACKGROUND
}

package perfmetrics;

/** Whether the app was in the foreground, background or both while a trace ran. */
public enum ProcessState {
    FOREGROUND,
    BACKGROUND,
    FOREGROUND_BACKGROUND
}

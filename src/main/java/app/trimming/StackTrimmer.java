package app.trimming;

/** Shortens an over-long stack trace. */
public interface StackTrimmer {
    StackTraceElement[] trim(StackTraceElement[] stackTrace);
}

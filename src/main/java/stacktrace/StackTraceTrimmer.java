package stacktrace;

/** Shortens a stack trace that is too long to be kept whole. */
public interface StackTraceTrimmer {

    StackTraceElement[] trimStackTrace(StackTraceElement[] elements);
}

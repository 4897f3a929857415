package app.dispatch;

/**
 * Runs a callback; defaultCode is the result code it reports when none was given.
 */
public final class CallbackRunnable {
    public static final int defaultCode = 0;

    private CallbackRunnable() {
    }
}

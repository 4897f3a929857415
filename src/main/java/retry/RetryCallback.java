package retry;

/**
 * Runs a failed step again.
 */
public interface RetryCallback {
    void run();
}

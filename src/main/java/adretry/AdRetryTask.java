package adretry;

/**
 * Loads an ad again after a failed load.
 */
public interface AdRetryTask {
    void retry();
}

package retry;

/** Whether and when a failed load is tried again: a delay of 0 or more retries, a negative one does not. */
public class RetryDecision {

    public final long retryDelayMs;
    public final int type;
    public final boolean resetErrorCount;

    public RetryDecision(long retryDelayMs, int type, boolean resetErrorCount) {
        this.retryDelayMs = retryDelayMs;
        this.type = type;
        this.resetErrorCount = resetErrorCount;
    }

    public boolean isRetry() {
        return retryDelayMs >= 0;
    }
}

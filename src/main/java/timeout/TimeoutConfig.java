package timeout;

/** A request's timeout settings, in milliseconds; null means the client's default. */
public final class TimeoutConfig {
    public Long requestTimeoutMillis;
    public Long timeoutMillis;

    /** Only positive timeouts are accepted; null leaves the default. */
    public static Long validate(Long timeoutMillis) {
        if (timeoutMillis != null && timeoutMillis <= 0L) {
            throw new IllegalArgumentException("Only positive timeout values are allowed");
        }
        return timeoutMillis;
    }

    public static Long checkTimeoutValue(Long timeoutMillis) {
        return validate(timeoutMillis);
    }
}

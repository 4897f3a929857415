package timeout;

/** The key a request's timeout settings are kept under in its capability map. */
public final class TimeoutCapability {
    public static final TimeoutCapability INSTANCE = new TimeoutCapability();

    private TimeoutCapability() {
    }

    @Override
    public String toString() {
        return "HttpTimeoutCapability";
    }
}

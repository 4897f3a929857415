/*
 * Failed argument and state checks throw with no message; notNull and fail throw with the message
 * given. fail throws on every call.
 */
package checks;

/**
 * Precondition checks: each throws when its condition does not hold.
 */
public final class Checks {
    private Checks() {
    }

    public static void checkArgument(boolean condition) {
        if (!condition) throw new IllegalArgumentException();
    }

    public static void checkState(boolean condition) {
        if (!condition) throw new IllegalStateException();
    }

    public static <T> T notNull(T value, String message) {
        if (value == null) throw new NullPointerException(message);
        // Returns the value so the check can sit inline in an assignment or argument.
        return value;
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}

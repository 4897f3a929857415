package app.billing;

/**
 * Argument check whose message is built only when the check fails.
 */
public final class AppHelper {
    private AppHelper() {
    }

    public static void checkArgument(Object value, String template, boolean condition) {
        if (!condition) throw new IllegalArgumentException(String.format(template, value));
    }

    /** Throws IllegalStateException when the condition does not hold. */
    public static void verify(boolean condition) {
        if (!condition) throw new IllegalStateException();
    }
}

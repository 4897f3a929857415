package app.checks;

/**
 * Argument check for parsers: a false condition throws with the given message.
 */
public final class AppHelper {
    private AppHelper() {
    }

    public static void checkArgument(boolean condition, Object message) {
        if (!condition) throw new IllegalArgumentException(String.valueOf(message));
    }
}

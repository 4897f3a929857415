/*
 * Throws IllegalArgumentException when a condition is false, either with or without a message.
 */
package app.common;

/** Argument checks that throw IllegalArgumentException. */
public final class Checks {
    private Checks() {
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentWithMessage(boolean condition, Object message) {
        if (!condition) {
            // The message is converted with String.valueOf, so a null message becomes "null".
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}

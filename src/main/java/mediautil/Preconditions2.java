/*
 * Static guards that throw a bare IllegalStateException or NullPointerException, or an
 * IllegalArgumentException carrying the given message, plus a warning logger.
 */
package mediautil;

/** State and null checks of the media code. */
public final class Preconditions2 {
    private Preconditions2() {
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void warn(String tag, String message) {
        android.util.Log.w(tag, message);
    }

    /**
     * Hands back the same reference, so a check and an assignment fit in one expression.
     */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}

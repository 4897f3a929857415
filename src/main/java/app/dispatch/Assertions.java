package app.dispatch;

/** Argument and state checks of the media code. */
public final class Assertions {
    private Assertions() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** The adjuster must have been handed over before samples arrive. */
    public static <T> T checkStarted(T value) {
        if (value == null) {
            throw new IllegalStateException();
        }
        return value;
    }
}

package platform;

/**
 * State check of the media code.
 */
public final class Preconditions2 {
    private Preconditions2() {
    }

    public static void checkState(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}

// Stands in for the media3 Assertions helper shaded into the BidMachine SDK (not served).
package rw;

public final class Checks {
    private Checks() {
    }

    public static <T> T ensureNotNull(T value) {
        if (value == null) {
            throw new IllegalStateException();
        }
        return value;
    }
}

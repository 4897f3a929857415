package core;

/** An ad load or show failure with its message. */
public final class AdError {

    public final String message;

    public AdError(String message) {
        this.message = message;
    }

    public static AdError create(String message) {
        return new AdError(message);
    }

    @Override
    public String toString() {
        return message;
    }
}

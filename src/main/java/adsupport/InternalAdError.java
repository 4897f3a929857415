package adsupport;

/**
 * An error raised inside the ad code, with the exception that caused it.
 */
public class InternalAdError {
    public final String message;
    public final Throwable cause;

    public InternalAdError(String message, Throwable cause) {
        this.message = message;
        this.cause = cause;
    }

    public static InternalAdError create(String message, Throwable cause) {
        return new InternalAdError(message + ": " + cause, cause);
    }

    @Override
    public String toString() {
        return message;
    }
}

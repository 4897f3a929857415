package player;

/** A playback failure with its error code. */
public class PlayerError extends Exception {
    public final int errorCode;

    public PlayerError(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}

package mobileads;

/**
 * Why a full-screen ad could not be shown.
 */
public class FullScreenContentError {
    public final int code;
    public final String message;

    public FullScreenContentError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

/*
 * An ad failure with a numeric code and a message; NoFill uses code 2 and InternalUnknownError
 * code 0, and both are shared as constants.
 */
package failures;

/**
 * Why an ad failed, as told to the ad's listener.
 */
public class AdFailure {
    public static final AdFailure NoFill = new AdFailure(2, "No fill");
    public static final AdFailure InternalUnknownError = new AdFailure(0, "Internal unknown error");

    public final int code;
    public final String message;

    public AdFailure(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdFailure(" + code + ", " + message + ")";
    }
}

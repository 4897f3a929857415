// Stands in for the GMA next-gen SDK's load error (ads_mobile_sdk, not served): a code and a message.
package app.ads.load;

public final class AdLoadError extends ads.DramaFeedFragment {
    public static final int NO_FILL = 3;

    public final int code;
    public final String message;

    public AdLoadError(int code, String message) {
        super(code, message);
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdLoadError{code=" + code + ", message=" + message + "}";
    }
}

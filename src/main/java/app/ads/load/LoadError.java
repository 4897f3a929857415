package app.ads.load;

/**
 * Why an ad load failed: a code and a message.
 */
public final class LoadError extends ads.DramaFeedFragment {
    public final int code;
    public final String message;

    public LoadError(int code, String message) {
        super(code, message);
        this.code = code;
        this.message = message;
    }

    @Override
    public final String toString() {
        return "LoadError(" + code + ", " + message + ")";
    }
}

// Stands in for BidMachine's error (BidMachine SDK, not served): a code, a message and an optional cause.
package errors;

public final class AdError {
    public final int code;
    public final String message;
    public final AdError reason;

    public AdError(int code, String message, AdError reason) {
        this.code = code;
        this.message = message;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "AdError{" + code + ", " + message + (reason != null ? ", reason=" + reason : "") + "}";
    }
}

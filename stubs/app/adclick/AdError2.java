// Stands in for BidMachine's error type (BidMachine SDK, not served): a code and a message.
package app.adclick;

public class AdError2 {
    public static final int CODE_INTERNAL = 100;
    public static final int CODE_TIMEOUT = 103;
    public static final int CODE_BAD_CONTENT = 109;
    public static final AdError2 TIMEOUT = new AdError2(CODE_TIMEOUT, "Timeout");

    public final int code;
    public final String message;

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static AdError2 create(String message) {
        return new AdError2(CODE_BAD_CONTENT, message);
    }

    public static AdError2 fromMessage(String message) {
        return new AdError2(CODE_INTERNAL, message);
    }

    public static AdError2 withMessage(String message) {
        return new AdError2(CODE_INTERNAL, message);
    }

    public static AdError2 missingField(String field) {
        return new AdError2(CODE_BAD_CONTENT, "Missing field: " + field);
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}

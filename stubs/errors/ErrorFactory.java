// Stands in for BidMachine's error factory (the BidMachine SDK is not served): errors are plain exceptions with the message.
package errors;

public final class ErrorFactory {
    private ErrorFactory() {
    }

    public static Exception create(String message) {
        return new Exception(message);
    }

    public static Exception fromException(String message, Throwable cause) {
        return new Exception(message, cause);
    }
}

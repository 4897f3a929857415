// Stands in for Firebase Remote Config's fetch exception (firebase-config, not served).
package errors;

public class FetchException extends Exception {
    public FetchException(String message) {
        super(message);
    }

    public FetchException(String message, Throwable cause) {
        super(message, cause);
    }
}

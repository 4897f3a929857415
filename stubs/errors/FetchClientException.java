// Stands in for Firebase Remote Config's client-side fetch exception (firebase-config, not served).
package errors;

public class FetchClientException extends FetchException {
    public FetchClientException(String message, Throwable cause) {
        super(message, cause);
    }
}

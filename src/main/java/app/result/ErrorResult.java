package app.result;

/**
 * A failure reported to a session, with its message.
 */
public class ErrorResult {
    public final String message;

    public ErrorResult(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ErrorResult(" + message + ")";
    }
}

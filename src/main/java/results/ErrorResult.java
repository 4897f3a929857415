package results;

import failures.Failure;

/** A failed result with its message. */
public class ErrorResult implements Failure {
    private final String message;

    public ErrorResult(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}

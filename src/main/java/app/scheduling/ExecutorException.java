package app.scheduling;

/**
 * Work could not be queued on an executor.
 */
public class ExecutorException extends Exception {
    public ExecutorException(String message, Throwable cause) {
        super(message, cause);
    }
}

package results;

/**
 * Receives the outcome of a pending request, with the request's two values.
 */
public interface ResultHandler {
    void onSuccess(Object first, Object second, TaskResult result);

    void onFailure(Object first, Object second, Exception exception);
}

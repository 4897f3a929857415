package results;

/**
 * Told the result of an operation.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);
}

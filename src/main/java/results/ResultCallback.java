package results;

import loading.LoadError;

/**
 * Told the result of an operation.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    /** Told the operation failed; callbacks that wait only for a result ignore it. */
    default void onError(LoadError error) {
    }
}

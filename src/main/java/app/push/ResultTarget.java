package app.push;

/** Waits for the result of a task that succeeded. */
public interface ResultTarget {
    void onResult(Object result);
}

package async;

/**
 * Takes the result of a ResultCallable on the handler's thread; null when the work failed.
 */
public interface ResultConsumer {
    void accept(Object result);
}

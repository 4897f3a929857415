package async;

/**
 * Work that produces a result off the main thread.
 */
public interface ResultCallable {
    Object call() throws Exception;
}

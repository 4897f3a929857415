package media;

/**
 * Receives each parsed result.
 */
public interface ResultConsumer {
    void accept(Object result);
}

package supply;

/**
 * Builds a message only when it is needed.
 */
public interface MessageSupplier<T> {
    T get();
}

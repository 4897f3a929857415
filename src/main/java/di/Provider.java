package di;

/**
 * Supplies an instance.
 */
public interface Provider {
    Object get();
}

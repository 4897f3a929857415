package storage;

/**
 * Gives the store it was opened on.
 */
public class StoreSource {
    public final Object store;

    public StoreSource(Object store) {
        this.store = store;
    }
}

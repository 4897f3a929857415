package store;

/** The store's state at one moment. */
public class StoreSnapshot {
    public final Object state;

    public StoreSnapshot(Object state) {
        this.state = state;
    }
}

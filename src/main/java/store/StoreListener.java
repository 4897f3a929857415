package store;

/** Told of store snapshots and of entries loaded, with an error if loading failed. */
public interface StoreListener {
    void onSnapshot(StoreSnapshot snapshot);

    void onEntryLoaded(String error, StoreEntry entry);
}

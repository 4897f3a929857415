package tasks;

import app.bridge.MultiBridge;
import store.StoreEntry;
import store.StoreListener;

/** Hands a loaded store entry (or its error) on to the bridge's listener on the UI thread. */
public final class EntryTask implements Runnable {
    public final MultiBridge bridge;
    public final StoreEntry entry;
    public final String error;
    public final int kind;

    public EntryTask(MultiBridge bridge, StoreEntry entry, String error, int kind) {
        this.bridge = bridge;
        this.entry = entry;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((StoreListener) bridge.delegate).onEntryLoaded(error, entry);
    }
}

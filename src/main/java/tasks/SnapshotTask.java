package tasks;

import app.bridge.MultiBridge;
import store.StoreListener;
import store.StoreSnapshot;

/** Hands a store snapshot on to the bridge's listener on the UI thread. */
public final class SnapshotTask implements Runnable {
    public final int kind;
    public final MultiBridge bridge;
    public final StoreSnapshot snapshot;

    public SnapshotTask(int kind, MultiBridge bridge, StoreSnapshot snapshot) {
        this.kind = kind;
        this.bridge = bridge;
        this.snapshot = snapshot;
    }

    @Override
    public void run() {
        ((StoreListener) bridge.delegate).onSnapshot(snapshot);
    }
}

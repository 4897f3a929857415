package adload;

import adstate.AdStatus;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The load state of an ad or one of its phases. c() tells whether it has loaded; d is set once it
 * was shown, m once it expired; d(loaded) records the outcome of the load and tells whether this
 * was the first outcome, so listeners hear it once.
 */
public class LoadState {
    public final AtomicBoolean loaded = new AtomicBoolean();
    public final AtomicBoolean d = new AtomicBoolean();
    public final AtomicBoolean m = new AtomicBoolean();
    public final AtomicBoolean finished = new AtomicBoolean();
    public final AtomicReference<AdStatus> status = new AtomicReference<>(AdStatus.Ready);

    public boolean c() {
        return loaded.get();
    }

    public void a(AdStatus newStatus) {
        status.set(newStatus);
    }

    public boolean d(boolean loadedNow) {
        if (!finished.compareAndSet(false, true)) {
            return false;
        }
        if (loadedNow) {
            loaded.set(true);
            status.set(AdStatus.Loaded);
        }
        return true;
    }
}

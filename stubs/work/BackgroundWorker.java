// Stands in for the worker base type of androidx.work as bundled (relocated) in the app: a unit of background work that starts and reports through a future.
package work;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class BackgroundWorker {
    /** Starts the work; the future completes with its result. */
    public abstract ListenableFuture<?> startWork();
}

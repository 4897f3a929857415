// Stands in for the worker base type of androidx.work as bundled (relocated) in the app: a unit of background work that starts and reports through a future.
package work;

import androidx.concurrent.futures.ResolvableFuture;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.UUID;

public abstract class BackgroundWorker {
    private final UUID id = UUID.randomUUID();

    public UUID getId() {
        return id;
    }

    /** The notification to run under as expedited work; a worker that gives none fails here. */
    public ListenableFuture<?> getForegroundInfoAsync() {
        ResolvableFuture<Object> future = ResolvableFuture.create();
        future.setException(new IllegalStateException(
                "Expedited WorkRequests require a ListenableWorker to provide an implementation for `getForegroundInfoAsync()`"));
        return future;
    }

    /** Starts the work; the future completes with its result. */
    public abstract ListenableFuture<?> startWork();
}

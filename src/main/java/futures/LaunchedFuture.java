package futures;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A block launched in a coroutine, with the future that completes with its result.
 */
public class LaunchedFuture {
    public final ListenableFuture<Object> future;

    public LaunchedFuture(ListenableFuture<Object> future) {
        this.future = future;
    }
}

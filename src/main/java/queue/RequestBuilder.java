package queue;

import java.util.concurrent.atomic.AtomicBoolean;

/** A queued request; release frees its slot once, running the queue's release action. */
public class RequestBuilder {
    private final AtomicBoolean released = new AtomicBoolean(false);
    private final Runnable onRelease;

    public RequestBuilder(Runnable onRelease) {
        this.onRelease = onRelease;
    }

    public void release() {
        if (released.compareAndSet(false, true) && onRelease != null) {
            onRelease.run();
        }
    }
}

package app.dispatch;

import java.util.concurrent.ThreadFactory;

/** Kind 2: makes the named, lowest-priority worker thread of the emoji metadata loader. */
public final class PendingFullScreenNativePresenter implements ThreadFactory {
    public final String name;
    public final int kind;

    public PendingFullScreenNativePresenter(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}

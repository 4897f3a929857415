package runnables.dispatch;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the threads of a background executor; kind 3 is the grid autoplay prefetch worker, a daemon so it never keeps
 * the process alive.
 */
public final class InstallInfoCallback implements ThreadFactory {
    public final int kind;

    public InstallInfoCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    }
}

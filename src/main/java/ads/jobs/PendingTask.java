package ads.jobs;

import android.os.Handler;

import ads.runnables.MultiTask;

/**
 * A delayed job; kind 16 is the retry of a failed AdLoader load (first the loader, second the
 * loader's handler): the load step runs again on that handler.
 */
public final class PendingTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public PendingTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        ((Handler) second).post(new MultiTask(5, first, second));
    }
}

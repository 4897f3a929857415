/*
 * Posts tasks to run on the given looper's thread; post returns false when the task could not be
 * queued.
 */
package media;

import android.os.Handler;
import android.os.Looper;

/** Posts tasks to one thread's handler. */
public class HandlerWrapper {
    private final Handler handler;

    public HandlerWrapper(Looper looper) {
        this.handler = new Handler(looper);
    }

    public boolean post(Runnable task) {
        return handler.post(task);
    }
}

// Stand-in for a Google Play services tasks continuation as Crashlytics' shrunk build names it (not served in that form): runs the wrapped task once the one before it is done.
package continuations;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;

public final class TaskContinuation implements Continuation<Object, Task<Object>> {
    private final Callable<Task<Object>> task;
    public final int kind;

    public TaskContinuation(Callable<Task<Object>> task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public Task<Object> then(Task<Object> previous) throws Exception {
        return task.call();
    }
}

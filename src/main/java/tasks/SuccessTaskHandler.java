package tasks;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Ends a remote config step once it has succeeded: its result is not needed further. */
public final class SuccessTaskHandler implements SuccessContinuation {
    public final int kind;

    public SuccessTaskHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public Task then(Object result) {
        return Tasks.forResult(null);
    }
}

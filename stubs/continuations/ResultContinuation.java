// Stands in for a Firebase Remote Config task step (firebase-config, not served): kind 3 finishes with the fetch response.
package continuations;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ResultContinuation implements SuccessContinuation<Object, Object> {
    private final Object result;
    private final int kind;

    public ResultContinuation(Object result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public Task<Object> then(Object ignored) {
        return Tasks.forResult(result);
    }
}

/*
 * Completes a TaskCompletionSource from a Play services status callback, so callers can wait on a
 * Task instead of handling the raw Status.
 */
package app.status;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ApiStatusCallback extends IStatusCallback.Stub {
    public final TaskCompletionSource taskCompletionSource;

    public ApiStatusCallback(TaskCompletionSource taskCompletionSource) {
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override
    public final void onResult(Status status) {
        // Status code 6 always fails the task with an ApiException built from the status;
        // trySetException does nothing if the task has already completed.
        if (status.getStatusCode() == 6) {
            this.taskCompletionSource.trySetException(ApiExceptionUtil.fromStatus(status));
        } else {
            // Every other code goes through TaskUtil, which gives a null result on success or an
            // ApiException otherwise.
            TaskUtil.setResultOrApiException(status, null, this.taskCompletionSource);
        }
    }
}

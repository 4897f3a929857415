/*
 * Turns a Play services status callback into the outcome of a TaskCompletionSource, letting
 * callers wait on a Task.
 */
package app.status;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ApiStatusCallbackCopy extends IStatusCallback.Stub {
    public final TaskCompletionSource taskCompletionSource;

    public ApiStatusCallbackCopy(TaskCompletionSource taskCompletionSource) {
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override
    public final void onResult(Status status) {
        // Code 6 fails the task with an ApiException built from the status, without throwing if
        // the task is already complete.
        if (status.getStatusCode() == 6) {
            this.taskCompletionSource.trySetException(ApiExceptionUtil.fromStatus(status));
        } else {
            // Other codes complete the task through TaskUtil, with a null result on success or an
            // ApiException otherwise.
            TaskUtil.setResultOrApiException(status, null, this.taskCompletionSource);
        }
    }
}

// Stand-in for Play's in-app update request task (app-update is not on the classpath here): with no store to ask, the
// request ends in an UpdateException with code -9 (no service connection).
package app.updateservice;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.updateerror.UpdateException;

public class UpdateServiceTask implements Runnable {
    public final TaskCompletionSource source;
    public final UpdateServiceTask request;
    public final int kind;

    /** The update-info request for packageName on service. */
    public UpdateServiceTask(UpdateService service, TaskCompletionSource source, String packageName, TaskCompletionSource result) {
        this.source = source;
        this.request = null;
        this.kind = 0;
    }

    /** Runs request on connection; kind 2 posts an update-info request. */
    public UpdateServiceTask(UpdateService.Connection connection, TaskCompletionSource source, TaskCompletionSource result,
        UpdateServiceTask request, int kind) {
        this.source = source;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (request != null) {
            request.run();
            return;
        }
        source.trySetException(new UpdateException(-9));
    }
}

// Stand-in for a Firebase Messaging pending request (renamed; not served in this form): its task completes when the request is done.
package messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public class PendingTaskHolder {
    public final TaskCompletionSource<Void> taskSource = new TaskCompletionSource<>();
}

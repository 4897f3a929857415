// Stands in for the foreground updater type of androidx.work as bundled (relocated) in the app: what puts a running worker's notification up.
package foreground;

import workimpl.WorkProcessor;

public class ForegroundNotifier {
    /** Where the notification update runs. */
    public final WorkProcessor.TaskExecutor taskExecutor;

    public ForegroundNotifier(WorkProcessor.TaskExecutor taskExecutor) {
        this.taskExecutor = taskExecutor;
    }
}

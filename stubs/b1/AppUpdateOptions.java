/* Stand-in for an obfuscated multi-role callback of an ad SDK (not served); kind 9 is a broken-creative job's completion. */
package b1;

import yz.DetectionJob;
import yz.LoadTask;

public final class AppUpdateOptions {
    public final Object target;
    public final int kind;

    public AppUpdateOptions(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** Kind 9: the job leaves its task's list; the last one out reports the task done. */
    public void onJobDone(DetectionJob job) {
        if (kind != 9) {
            return;
        }
        LoadTask task = (LoadTask) target;
        if (task.results.remove(job) && task.results.isEmpty() && !task.cancelled.get()) {
            task.onDone(task.payload);
        }
    }
}

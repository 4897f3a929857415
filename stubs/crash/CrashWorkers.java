// Stand-in for Firebase Crashlytics' core internals (Crashlytics is not served here): the worker crash reports are queued on.
package crash;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The common worker; each task is chained after the one queued before it. */
public final class CrashWorkers {
    public final Worker common = new Worker();

    public static final class Worker {
        public final Object lock = new Object();
        public final ExecutorService executor = Executors.newSingleThreadExecutor();
        /** The last task queued; a finished one to start with. */
        public Task<Object> tail = Tasks.forResult(null);
    }
}

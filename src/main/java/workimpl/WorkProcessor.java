package workimpl;

import android.content.Context;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;
import workspec.WorkSpecRecord;
import workspecs.WorkIds;

/**
 * Runs work: keeps the wrappers of the work being run and the tokens that asked for each, under
 * one lock, and tells its listeners when a run ends.
 */
public class WorkProcessor {
    public static final String TAG = "WM-Processor";

    public final Context context;
    public final Object configuration;
    public final TaskExecutor taskExecutor;
    public final Database workDatabase;
    public final Object lock = new Object();
    public final HashMap<String, WorkWrapper> enqueuedWork = new HashMap<>();
    public final HashMap<String, Set<Object>> workRuns = new HashMap<>();
    public final List<Object> listeners = new ArrayList<>();

    public WorkProcessor(Context context, Object configuration, TaskExecutor taskExecutor, Database workDatabase) {
        this.context = context;
        this.configuration = configuration;
        this.taskExecutor = taskExecutor;
        this.workDatabase = workDatabase;
    }

    public WorkWrapper getWorkWrapper(String workSpecId) {
        return enqueuedWork.get(workSpecId);
    }

    public WorkWrapper removeWorkWrapper(String workSpecId) {
        return enqueuedWork.remove(workSpecId);
    }

    /** Tells the listeners, on the main executor, that the work ended without running. */
    public void finishUnstartedWork(WorkIds.GenerationalId id) {
        taskExecutor.mainThreadExecutor.execute(() -> {
            synchronized (lock) {
                for (Object listener : listeners) {
                    ((WorkExecutionListener) listener).onExecuted(id, false);
                }
            }
        });
    }

    /** Where work specs are stored. */
    public interface Database {
        Object runInTransaction(Callable<?> body) throws Exception;

        WorkSpecRecord getWorkSpec(String workSpecId);

        List<String> getTagsForWorkSpecId(String workSpecId);
    }

    /** The executors work runs on: the main thread's and a background dispatcher. */
    public static final class TaskExecutor {
        public final Executor mainThreadExecutor;
        /** The background executor (serial work runs there). */
        public final Executor executor;
        public final CoroutineDispatcher dispatcher;

        public TaskExecutor(Executor mainThreadExecutor, Executor backgroundExecutor) {
            this.mainThreadExecutor = mainThreadExecutor;
            this.executor = backgroundExecutor;
            this.dispatcher = ExecutorsKt.from(backgroundExecutor);
        }
    }
}

package workimpl;

import android.content.Context;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a0_2;
import common.WorkExtras;
import java.util.List;
import java.util.concurrent.Callable;
import workspec.WorkSpecRecord;

/**
 * One run of a work spec: builds the worker named by the spec and runs it.
 */
public class WorkWrapper {
    public final Context context;
    /** The application context; the same as context. */
    public final Context appContext;
    public final WorkProcessor.TaskExecutor taskExecutor;
    public final WorkSpecRecord workSpec;
    public final List<?> tags;
    public final WorkExtras extras;

    public WorkWrapper(a0_2 builder) {
        this.context = builder.context;
        this.appContext = builder.context;
        this.taskExecutor = (WorkProcessor.TaskExecutor) builder.taskExecutor;
        this.workSpec = (WorkSpecRecord) builder.workSpec;
        this.tags = builder.tags;
        this.extras = (WorkExtras) builder.i;
    }

    /**
     * Runs the worker and tells whether it must be scheduled again. A worker class that cannot be
     * built or fails asks for a reschedule.
     */
    public boolean runWorker() {
        try {
            Object worker = Class.forName(workSpec.workerClassName).getDeclaredConstructor().newInstance();
            Object result = ((Callable<?>) worker).call();
            return Boolean.FALSE.equals(result);
        } catch (Exception e) {
            return true;
        }
    }
}

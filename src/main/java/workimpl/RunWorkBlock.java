package workimpl;

import java.util.concurrent.Callable;

/**
 * The block a launched work run executes. Kind 1 runs the wrapper's worker and gives whether it
 * needs a reschedule.
 */
public final class RunWorkBlock implements Callable<Object> {
    public final WorkWrapper wrapper;
    public final Object extra;
    public final int kind;

    public RunWorkBlock(WorkWrapper wrapper, Object extra, int kind) {
        this.wrapper = wrapper;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 1:
                return wrapper.runWorker();
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}

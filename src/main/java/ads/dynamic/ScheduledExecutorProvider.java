/*
 * Owns a scheduled thread pool whose size depends on the processor count.
 */
package ads.dynamic;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledExecutorProvider implements ExecutorProvider {

    /**
     * The size is one less than the processor count, clamped to 2 through 4. For example, 8 cores
     * give 4, 4 cores give 3 and 1 core gives 2.
     */
    public static final int POOL_SIZE = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));

    public final ScheduledExecutorService executor;

    public ScheduledExecutorProvider() {
        ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(POOL_SIZE);
        this.executor = scheduledExecutorService;
    }

}

/*
 * Runnable that, when run, hands its stored executor to one of four static methods chosen by
 * taskId. Ids 0, 1 and 2 each pick a fixed call, and every other id falls through to j_2.b.
 */
package ads.executor;

import com.vungle.ads.internal.AnalyticsClient;
import com.vungle.ads.internal.executor.j_2;

public final class ExecutorTask implements Runnable {
    public final j_2 executor;
    public final int taskId;

    public ExecutorTask(j_2 executor, int taskId) {
        this.taskId = taskId;
        this.executor = executor;
    }

    @Override
    public final void run() {
        var executor = this.executor;
        switch (taskId) {
            case 0:
                AnalyticsClient.a(executor);
                break;

            case 1:
                j_2.c(executor);
                break;

            case 2:
                j_2.a(executor);
                break;

            // Negative ids and ids above 2 all land here, so an unknown id still runs j_2.b rather
            // than doing nothing.
            default:
                j_2.b(executor);
                break;
        }
    }
}

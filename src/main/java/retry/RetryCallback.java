package retry;

import adretry.AdRetryTask;

/**
 * The retry of a failed ad load as ads3.AdRetryHelper schedules it; the posted retry
 * (DispatchRunnable kind 21) runs it through retry().
 */
public interface RetryCallback extends AdRetryTask {
    void run();

    @Override
    default void retry() {
        run();
    }
}

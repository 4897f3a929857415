/*
 * Schedules delayed retries with exponential backoff on the main thread. scheduleRetry builds a
 * delay from the configured retryInterval and the number of attempts so far, posts the worker to a
 * main-looper Handler and counts the attempt. reset clears the count and cancels every pending
 * retry, so the next failure after a reset starts again from the base delay.
 */
package ads3;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.dispatch2.DispatchRunnable;
import app.core3.AppLogger;
import retry.RetryCallback;

import java.util.Random;

public final class AdRetryHelper {

    // Retry immediately at most retry how many times.
    private static final int MAX_RETRY_TIMES = 10;
    public final static AppLogger LOG = new AppLogger("AdRetryHelper");

    /**
     * Bound to the main looper, so posted retries run on the main thread whichever thread
     * schedules them.
     */
    public final Handler handler;
    public volatile int retryCount;
    public volatile long retryDelay;

    public AdRetryHelper() {
        retryCount = 0;
        retryDelay = 0;
        handler = new Handler(Looper.getMainLooper());
    }

    public void reset() {
        LOG.debug("==> reset");
        retryCount = 0;
        retryDelay = 0;
        // A null token removes every callback and message on this handler, which cancels retries
        // that are already queued.
        handler.removeCallbacksAndMessages(null);
    }

    public void scheduleRetry(final RetryCallback worker) {
        if (retryCount >= MAX_RETRY_TIMES) {
            LOG.debug("has retried max times, cancel retry, maxTimes: " + MAX_RETRY_TIMES);
            return;
        }

        // 指数回退
        // n RetryTimes after fail, retry interval will be
        // 1: 2^0 * mAdConfig.retryInterval + random(0 - 500);
        // 2: 2^1 * mAdConfig.retryInterval + random(0 - 500);
        // 3: 2^2 * mAdConfig.retryInterval + random(0 - 500);
        // 4: 2^3 * mAdConfig.retryInterval + random(0 - 500);

        long aDelay = AdsManager.getInstance().adConfig.retryInterval * (long) Math.pow(2, retryCount);
        // retryDelay is at most 30s
        long boundedDelay = Math.min(aDelay, 30 * 1000);
        // Example with retryInterval 1000: on the fourth call (retryCount 3) the raw delay is 1000
        // * 8 = 8000 ms, plus 0 to 499 ms of jitter; from retryCount 5 the raw 32000 is capped to
        // 30000, so the posted delay never goes above 30499 ms.
        retryDelay = boundedDelay + new Random().nextInt(500);

        LOG.debug("==> Delay " + retryDelay + " ms, raw: " + aDelay + ", mLoadRetryTimes: " + retryCount);

        final int curRetryTimes = retryCount;
        final long curTime = SystemClock.elapsedRealtime();

        handler.postDelayed(new DispatchRunnable(this, curRetryTimes, worker), retryDelay);
        // The count goes up only after posting, so the runnable receives the zero-based attempt
        // index; after ten calls the guard above stops all scheduling until reset.
        retryCount++;
    }
}

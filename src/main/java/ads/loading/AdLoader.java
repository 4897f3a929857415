package ads.loading;

import android.os.Handler;
import android.os.Looper;

import ads.callbacks.ContentController;
import app.core3.AppLogger;

import java.util.Random;

/**
 * Loads one ad for its param and retries failed loads with backoff. The blocking load step and
 * the show timeout run as ads.runnables.MultiTask kinds 5 and 4.
 */
public abstract class AdLoader {
    public static final AppLogger logger = new AppLogger("AdLoader");
    public final String param;
    public final RetryPolicy retryPolicy = new RetryPolicy();
    /** Set while a show call waits for its callback. */
    public volatile boolean isShowing;
    /** When the last load started; 0 after a failed load. */
    public long loadTimestamp;

    protected AdLoader(String param) {
        this.param = param;
    }

    public void debug(String message) {
        logger.debug(message);
    }

    public void warn(String message) {
        logger.warn(message, null);
    }

    public abstract boolean isAdLoaded();

    public abstract void loadAd();

    /** Starts a load; the callback releases the waiting load step when it ends. */
    public abstract void doLoadAd(String param, ContentController callback);

    public abstract void onShowFinished();

    /** Counts retries; each one waits twice as long as the last, at most 30 s, plus some jitter. */
    public static final class RetryPolicy {
        public final Handler handler = new Handler(Looper.getMainLooper());
        public volatile int retryCount;
        public volatile long delayTime;

        public void schedule(Runnable task) {
            delayTime = Math.min(1000L << Math.min(retryCount, 5), 30000L) + new Random().nextInt(500);
            handler.postDelayed(task, delayTime);
            retryCount++;
        }
    }
}

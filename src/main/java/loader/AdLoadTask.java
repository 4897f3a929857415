package loader;

import android.util.Log;

/**
 * One ad load that waits for its result and may retry; param names the load in logs.
 */
public class AdLoadTask {
    public final Object param;
    public final RetryState retryState = new RetryState();

    public AdLoadTask(Object param) {
        this.param = param;
    }

    public void log(String message) {
        Log.d("AdLoadTask", message);
    }

    /** How many times the load was retried. */
    public static final class RetryState {
        public int count;
    }
}

package results;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers results to their callbacks on the main thread.
 */
public final class ResultManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ResultManager() {
    }

    @SuppressWarnings("unchecked")
    public static void dispatch(ResultType type, ResultCallback<?> callback) {
        MAIN.post(() -> ((ResultCallback<ResultType>) callback).onSuccess(type));
    }
}

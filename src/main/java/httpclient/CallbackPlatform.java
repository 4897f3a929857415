package httpclient;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

/**
 * Where request callbacks run: on the main thread.
 */
public class CallbackPlatform {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Executor callbackExecutor() {
        return handler::post;
    }
}

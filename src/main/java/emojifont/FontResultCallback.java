package emojifont;

import com.bumptech.glide.f_2;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Told how the emoji font load went. Either way the load's executor is no longer needed and is
 * shut down; a failure goes on to the listener that asked for the font, which has no call for a success.
 */
public class FontResultCallback {
    public final Object listener;
    public final ThreadPoolExecutor executor;
    public Object loadedFont;
    public Throwable failure;

    public FontResultCallback(Object listener, ThreadPoolExecutor executor) {
        this.listener = listener;
        this.executor = executor;
    }

    public void onLoaded(Object font) {
        loadedFont = font;
        executor.shutdown();
    }

    public void onFailed(Throwable th) {
        failure = th;
        ((f_2) listener).x(th);
        executor.shutdown();
    }
}

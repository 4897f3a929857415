/*
 * Starts emoji metadata loading on a background thread for the MetadataLoader contract, keeping
 * only the application context.
 */
package app.push3;

import app.dispatch.PendingFullScreenNativePresenter;

import android.content.Context;

import com.bumptech.glide.f_2;

import adapter.TaskRunner;

import emoji.MetadataLoader;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class EmojiInitializer implements MetadataLoader {
    public static volatile EmojiInitializer instance;
    public final Context appContext;

    public EmojiInitializer(Context context, int r) {
        switch (r) {
            case 1:
                this.appContext = context.getApplicationContext();
                break;
            default:
                this.appContext = context.getApplicationContext();
                break;
        }
    }

    @Override
    public final void load(f_2 loadCallback) {
        // Each call builds its own pool. Core size 0 and maximum 1 run queued work on at most one
        // thread created by this factory, and allowCoreThreadTimeOut lets that thread end after 15
        // seconds idle. The executor is passed into the TaskRunner along with the callback.
        PendingFullScreenNativePresenter threadFactory = new PendingFullScreenNativePresenter("EmojiCompatInitializer", 2);
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new TaskRunner(this, loadCallback, threadPoolExecutor, 4));
    }
}

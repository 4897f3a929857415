/*
 * Clears Glide's disk cache in runInBackground and its memory cache in onResult. Only the
 * application context is kept, so the task holds no reference to the activity that started it.
 */
package app.debug.landing;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import app.router.TrackedTask;

public final class GlideCacheClearTask extends TrackedTask {

    public final Context appContext;

    public GlideCacheClearTask(Context p1) {
        this.appContext = p1.getApplicationContext();
    }

    @Override
    public final void onResult(Object obj) {
        // Glide's clearMemory must be called on the main thread.
        Context context = this.appContext;
        Glide glide = Glide.get(context);
        glide.clearMemory();
    }

    @Override
    public final Object runInBackground(Object[] objs) {
        Context context = this.appContext;
        Glide glide = Glide.get(context);
        // Glide's clearDiskCache must run off the main thread, so a main-thread call throws here
        // before touching the disk.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on a background thread");
        } else {
            glide.clearDiskCache();
            return null;
        }
    }
}

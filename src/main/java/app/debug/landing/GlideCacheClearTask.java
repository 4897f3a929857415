package app.debug.landing;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import app.router.TrackedTask;
import imageutil.ThreadUtils;

public final class GlideCacheClearTask extends TrackedTask {

    public final Context appContext;

    public GlideCacheClearTask(Context p1) {
        this.appContext = p1.getApplicationContext();
    }

    @Override
    public final void onResult(Object obj) {
        Context context = this.appContext;
        Glide glide = Glide.get(context);
        ThreadUtils.assertMainThread();
        glide.d.g(0L);
        glide.c.i();
        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.k_2 render = glide.f;
        synchronized (render) {
            render.d(0);
        }
    }

    @Override
    public final Object doInBackground2(Object[] objs) {
        Context context = this.appContext;
        Glide glide = Glide.get(context);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on a background thread");
        } else {
            glide.b.f.a().clear();
            return null;
        }
    }
}

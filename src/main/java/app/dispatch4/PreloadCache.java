package app.dispatch4;

import android.content.Context;

/**
 * The application context that preloads and the providers built for them run in.
 */
public final class PreloadCache {
    public final Context context;

    public PreloadCache(Context context) {
        this.context = context.getApplicationContext();
    }
}

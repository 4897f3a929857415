package lottienet;

import android.content.Context;

/** Owns the network cache of animation files; the cache lives under its context's cache dir. */
public class CacheOwner {

    public final Context context;

    public CacheOwner(Context context) {
        this.context = context.getApplicationContext();
    }
}

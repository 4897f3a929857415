package app.runnables;

import android.graphics.Rect;

/** A preloaded ad view: c is its coroutine scope, d the job that applies its bounds, bounds the last ones applied. */
public final class PreloadHolder {
    public final Object c;
    public Object d;
    public final Rect bounds = new Rect();

    public PreloadHolder(Object scope) {
        this.c = scope;
    }
}

/*
 * Delivers a retrieved typeface to a font callback on whichever thread runs this Runnable.
 */
package app.runnables;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/** Kind 21 hands a loaded typeface to its font callback. */
public final class TaggedRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaggedRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * kind is not read; first must be the FontCallback and second the Typeface.
     */
    @Override
    public void run() {
        ((ResourcesCompat.FontCallback) first).onFontRetrieved((Typeface) second);
    }
}

/*
 * Wraps a context in an immutable holder; from is a static factory that does the same as the
 * constructor.
 */
package app.contexts;

import android.content.Context;

/** Carries a context. */
public class ContextBox {
    public final Context context;

    public ContextBox(Context context) {
        this.context = context;
    }

    public static ContextBox from(Context context) {
        return new ContextBox(context);
    }
}

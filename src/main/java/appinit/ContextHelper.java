package appinit;

import android.content.Context;

/** The application context of a caller that was handed some context. */
public final class ContextHelper {
    public final Context context;

    public ContextHelper(Context context) {
        this.context = context.getApplicationContext();
    }
}

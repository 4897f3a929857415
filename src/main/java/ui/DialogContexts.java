package ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds a context that can show a dialog.
 */
public final class DialogContexts {
    private DialogContexts() {
    }

    /**
     * The activity the context belongs to, else the fallback, else the context itself.
     */
    public static Context findDialogContext(Context context, Context fallback) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) return current;
            current = ((ContextWrapper) current).getBaseContext();
        }
        return fallback != null ? fallback : context;
    }
}

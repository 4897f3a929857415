package appcontext;

import android.content.Context;

/** Provides the application context to what it builds. */
public final class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}

package services;

import android.content.Context;

/** A service bound to the application context. */
public class ContextService {

    public final Context context;

    public ContextService(Context context) {
        this.context = context.getApplicationContext();
    }
}

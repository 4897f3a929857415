package app;

import android.content.Context;

/** The application module: the application context. */
public class AppModule {
    public final Context context;

    public AppModule(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}

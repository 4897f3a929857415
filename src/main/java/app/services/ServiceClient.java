package app.services;

import android.content.Context;

/** A client of the service, bound to the application context. */
public class ServiceClient {
    public final Context context;
    public final ServiceConfig config;

    public ServiceClient(Context context, ServiceConfig config) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
    }
}

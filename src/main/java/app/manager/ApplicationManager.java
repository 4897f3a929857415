/*
 * Bundles the Application with its application context, read once at construction, and a kind the
 * caller gives; the static instance field is volatile so a published manager is seen across
 * threads.
 */
package app.manager;

import android.app.Application;
import android.content.Context;

/** Holds the application's context for the app-level startup work (DramaAppDelegate.onCreate). */
public final class ApplicationManager {
    public static volatile ApplicationManager instance;
    public final Application application;
    public final Context appContext;
    public final int kind;

    public ApplicationManager(Application application, int kind) {
        this.application = application;
        this.appContext = application.getApplicationContext();
        this.kind = kind;
    }
}

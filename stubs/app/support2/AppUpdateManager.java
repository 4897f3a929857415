// Stand-in for Play's in-app update manager (app-update is not on the classpath here): it keeps the install listeners, and as the
// store is never reached no update is ever downloaded, so completing one fails.
package app.support2;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AppUpdateManager {
    public final InstallStateManager installStateManager;
    public final Context context;
    public final app.updateservice.UpdateService service;

    public AppUpdateManager(Context context) {
        this.installStateManager = new InstallStateManager(context);
        this.context = context;
        this.service = new app.updateservice.UpdateService(context.getPackageName());
    }

    public synchronized void registerListener(Object listener) {
        synchronized (installStateManager) {
            installStateManager.logger.log("registerListener");
            installStateManager.listeners.add(listener);
            installStateManager.updateRegistration();
        }
    }

    public Task<Void> completeUpdate() {
        return Tasks.forException(new IllegalStateException("No update has been downloaded"));
    }
}

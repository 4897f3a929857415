// Stands in for Play Core's install state listener registry (the in-app update library's internals, not served in
// this form): listeners of update install states; it listens for the store's broadcasts only while it has any.
package app.support2;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class InstallStateManager {
    public final Context context;
    public final Logger logger = new Logger();
    public final Set<Object> listeners = new HashSet<>();
    public boolean registered;

    public InstallStateManager(Context context) {
        this.context = context;
    }

    public void updateRegistration() {
        registered = !listeners.isEmpty();
        logger.log(registered ? "registerReceiver" : "unregisterReceiver");
    }

    /** Logs under the registry's tag. */
    public static final class Logger {
        public void log(String message) {
            Log.i("AppUpdateListenerRegistry", message);
        }
    }
}

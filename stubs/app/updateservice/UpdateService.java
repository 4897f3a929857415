// Stand-in for Play's in-app update service client (app-update is not on the classpath here): the store's update service
// is never bound, so connection stays null and every update request fails at once.
package app.updateservice;

import android.os.Handler;

import app.updatelog.UpdateLogger;

public class UpdateService {
    public static final UpdateLogger logger = new UpdateLogger("AppUpdateService");
    public Connection connection;
    public final String packageName;

    public UpdateService(String packageName) {
        this.packageName = packageName;
    }

    /** A bound service connection and the handler its requests run on. */
    public static final class Connection {
        public final Handler handler;

        public Connection(Handler handler) {
            this.handler = handler;
        }
    }
}

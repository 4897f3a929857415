/* Stand-in for FirebaseApp as an SDK's shaded copy names it (that copy is not served): a thin view over the served
 * FirebaseApp, so it is "not initialized" exactly when the real default app is not. */
package executors;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallations;

import installations.InstanceIdHolder;
import installations.InstanceIdService;

public final class AppRegistry {
    private final FirebaseApp app;

    private AppRegistry(FirebaseApp app) {
        this.app = app;
    }

    /** Throws IllegalStateException when the default FirebaseApp has not been initialized. */
    public static AppRegistry getInstance() {
        return new AppRegistry(FirebaseApp.getInstance());
    }

    public void checkNotDeleted() {
        app.getApplicationContext();
    }

    public Context getApplicationContext() {
        return app.getApplicationContext();
    }

    public Options getOptions() {
        return new Options(app.getOptions().getGcmSenderId(), app.getOptions().getApplicationId());
    }

    /** The installation id service; null for components this app does not carry, such as the analytics bridge. */
    public <T> T get(Class<T> type) {
        if (type == InstanceIdService.class) {
            return type.cast(new InstanceIdHolder(FirebaseInstallations.getInstance(app)));
        }
        return null;
    }

    public static final class Options {
        private final String senderId;
        private final String appId;

        Options(String senderId, String appId) {
            this.senderId = senderId;
            this.appId = appId;
        }

        public String getSenderId() {
            return senderId;
        }

        public String getAppId() {
            return appId;
        }
    }
}

package configmanager;

import app.remoteconfig.LifecycleListener;
import app.remoteconfig.RemoteConfig;

import java.util.ArrayList;

/** Sets up the remote config controller when Remote Config is ready, and refreshes it when new values come. */
public final class RemoteConfigSetup {
    public final RemoteConfigInitializer components;

    public RemoteConfigSetup(RemoteConfigInitializer components) {
        this.components = components;
    }

    /** New values were activated: parsed values are dropped and the controller's listeners told. */
    public void refreshRemoteConfig() {
        RemoteConfig remoteConfig = components.store;
        remoteConfig.objectCache.clear();
        remoteConfig.arrayCache.clear();
        remoteConfig.loadPlaceholders();
        ArrayList listeners;
        synchronized (remoteConfig.listeners) {
            listeners = new ArrayList(remoteConfig.listeners);
        }
        for (Object listener : listeners) {
            ((LifecycleListener) listener).onForeground();
        }
    }
}

package configmanager;

import app.remoteconfig.RemoteConfig;

import appcontext.ConfigContext;

/** What the remote config controller is set up from once Remote Config is ready. */
public final class RemoteConfigInitializer {
    public final RemoteConfig store;
    public final RemoteConfigParams params;
    public final ConfigContext context;

    public RemoteConfigInitializer(RemoteConfig store, RemoteConfigParams params, ConfigContext context) {
        this.store = store;
        this.params = params;
        this.context = context;
    }
}

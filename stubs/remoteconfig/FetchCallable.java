// Stand-in for Firebase Remote Config's settings call (firebase-config is not served): run on the
// client's executor, it applies the settings to the client.
package remoteconfig;

import frc.RealtimeClient;

import java.util.concurrent.Callable;

public class FetchCallable implements Callable<Void> {
    public final int kind;
    public final RealtimeClient client;
    public final RemoteConfigSettings settings;

    public FetchCallable(int kind, RealtimeClient client, RemoteConfigSettings settings) {
        this.kind = kind;
        this.client = client;
        this.settings = settings;
    }

    @Override
    public Void call() {
        client.setConfigSettings(settings);
        return null;
    }
}

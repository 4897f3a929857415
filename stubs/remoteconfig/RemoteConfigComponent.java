// Stand-in for Firebase Remote Config's component (firebase-config is not served): one client per
// namespace, created on first use.
package remoteconfig;

import android.content.Context;

import frc.RealtimeClient;

import java.util.HashMap;

public class RemoteConfigComponent {
    public final Context context;
    private final HashMap<String, RealtimeClient> clients = new HashMap<>();

    public RemoteConfigComponent(Context context) {
        this.context = context;
    }

    public synchronized RealtimeClient get(String namespace) {
        RealtimeClient client = clients.get(namespace);
        if (client == null) {
            client = new RealtimeClient(context);
            clients.put(namespace, client);
        }
        return client;
    }
}

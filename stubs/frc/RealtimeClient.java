// Stand-in for Firebase Remote Config's client (firebase-config is not served). It holds the defaults
// the app sets and an active config, serves reads from them, and keeps the realtime listeners the app
// registers; a fetch (ConfigFetchHandler) keeps its values as the fetched config, which activation
// makes the active one.
package frc;

import android.content.Context;

import app.holder2.TaggedHolder;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import frccache.ConfigSnapshot;
import frccache.ConfigValueReader;

import java.util.LinkedHashSet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import realtime.ConfigUpdateCallback;
import remoteconfig.RemoteConfigSettings;

public class RealtimeClient {
    public final Context context;
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final ConfigSnapshot activeConfig = new ConfigSnapshot();
    public final ConfigSnapshot fetchedConfig = new ConfigSnapshot();
    public final ConfigSnapshot defaultsStore = new ConfigSnapshot();
    public final ConfigFetchHandler fetchHandler = new ConfigFetchHandler(fetchedConfig);
    public final ConfigValueReader valueReader = new ConfigValueReader(activeConfig, defaultsStore);
    /** slotA holds the registered realtime listeners. */
    public final TaggedHolder realtimeListeners = new TaggedHolder(new LinkedHashSet(), null);
    public volatile RemoteConfigSettings settings;

    public RealtimeClient(Context context) {
        this.context = context;
    }

    public String getString(String key) {
        return valueReader.getString(key);
    }

    /** Makes the last fetched values active; true when there were new ones. */
    public Task<Boolean> activate() {
        if (fetchedConfig.getCached() == null || fetchedConfig.getCached() == activeConfig.getCached()) {
            return Tasks.forResult(false);
        }
        activeConfig.setDefaultsAsync(fetchedConfig.getCached());
        return Tasks.forResult(true);
    }

    /** The custom signals sent with the next fetch. */
    public final java.util.HashMap customSignals = new java.util.HashMap();

    public synchronized void setCustomSignals(java.util.Map signals) {
        for (Object key : signals.keySet()) {
            if (signals.get(key) == null) {
                customSignals.remove(key);
            } else {
                customSignals.put(key, signals.get(key));
            }
        }
    }

    public void setConfigSettings(RemoteConfigSettings settings) {
        this.settings = settings;
        fetchHandler.minimumFetchIntervalSeconds = settings.minimumFetchIntervalSeconds;
    }

    public Registration register(ConfigUpdateCallback listener) {
        synchronized (realtimeListeners) {
            ((LinkedHashSet) realtimeListeners.slotA).add(listener);
        }
        return new Registration(listener, realtimeListeners);
    }

    public static class Registration {
        public final Object primary;
        public final Object secondary;

        public Registration(Object primary, Object secondary) {
            this.primary = primary;
            this.secondary = secondary;
        }
    }
}

package configs;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

/**
 * Holds one set of remote config values (the active or the default set) in memory.
 */
public class ConfigCacheClient {
    private ConfigContainer container;

    public synchronized void put(ConfigContainer container) {
        this.container = container;
    }

    /** The stored values, or null when none were stored. */
    public synchronized ConfigContainer getBlocking() {
        return container;
    }
}

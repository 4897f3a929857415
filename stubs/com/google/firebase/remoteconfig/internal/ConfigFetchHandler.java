// Stand-in for Firebase Remote Config's fetch handler (firebase-config is not served). No Remote
// Config server can be reached from here, so every fetch fails as an unreachable server does and
// the app goes on with the values it has.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class ConfigFetchHandler {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 43200L;

    public long minimumFetchIntervalSeconds = DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;

    /** Where fetched configs are kept, and the executor the steps after a fetch run on. */
    public final ConfigCache fetchedConfigsCache = new ConfigCache();
    public final java.util.concurrent.Executor executor = java.util.concurrent.Executors.newSingleThreadExecutor();

    /** A fetch's answer: its status (0: new configs) and the configs. */
    public static final class FetchResponse {
        public final int status;
        public final ConfigContainer configs;

        public FetchResponse(int status, ConfigContainer configs) {
            this.status = status;
            this.configs = configs;
        }
    }

    /** Keeps the last configs put. */
    public static final class ConfigCache {
        public ConfigContainer configs;

        public Task<Object> put(ConfigContainer configs) {
            this.configs = configs;
            return Tasks.forResult((Object) configs);
        }
    }

    /** Asks the Remote Config server; none is reachable from here, so the fetch fails. */
    public FetchResponse fetchFromBackend(String installationId, String authToken, java.util.Date date,
            java.util.Map<String, String> customHeaders) throws errors.FetchException {
        throw new errors.FetchException("Remote Config server is not reachable");
    }

    public Task<ConfigContainer> fetch(long minimumFetchIntervalSeconds) {
        return Tasks.forException(new IOException("Remote Config server is not reachable"));
    }
}

// Stand-in for Firebase Remote Config's fetch handler (firebase-config is not served): a fetch answers
// with the values of the local JSON file that the system property drama.remote_config.file names, as
// the Remote Config server would (an object of parameter names and values; a value that is not a
// string is kept as its JSON text). Without the property, or when the file can't be read, the fetch
// fails as an unreachable server does and the app goes on with the values it has.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import frccache.ConfigSnapshot;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetchHandler {
    public static final String VALUES_FILE_PROPERTY = "drama.remote_config.file";
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 43200L;

    public long minimumFetchIntervalSeconds = DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;

    /** Where fetched configs are kept (the client's fetched config), and the executor fetches run on. */
    public final ConfigSnapshot fetchedConfigsCache;
    public final java.util.concurrent.Executor executor = java.util.concurrent.Executors.newSingleThreadExecutor();

    public ConfigFetchHandler(ConfigSnapshot fetchedConfigsCache) {
        this.fetchedConfigsCache = fetchedConfigsCache;
    }

    /** A fetch's answer: its status (0: new configs) and the configs. */
    public static final class FetchResponse {
        public final int status;
        public final ConfigContainer configs;

        public FetchResponse(int status, ConfigContainer configs) {
            this.status = status;
            this.configs = configs;
        }
    }

    /** Asks the server stand-in: the values of the file drama.remote_config.file names. */
    public FetchResponse fetchFromBackend(String installationId, String authToken, java.util.Date date,
            java.util.Map<String, String> customHeaders) throws errors.FetchException {
        String path = System.getProperty(VALUES_FILE_PROPERTY);
        if (path == null) {
            throw new errors.FetchException("Remote Config server is not reachable");
        }
        try {
            JSONObject file = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            JSONObject values = new JSONObject();
            for (Iterator<String> keys = file.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, String.valueOf(file.get(key)));
            }
            return new FetchResponse(0, new ConfigContainer(values));
        } catch (IOException | JSONException e) {
            throw new errors.FetchException("Remote Config server is not reachable", e);
        }
    }

    /** Fetches on the executor and keeps the configs as the fetched ones. */
    public Task<ConfigContainer> fetch(long minimumFetchIntervalSeconds) {
        return Tasks.call(executor, () -> {
            ConfigContainer configs = fetchFromBackend(null, null, new java.util.Date(), null).configs;
            fetchedConfigsCache.put(configs);
            return configs;
        });
    }
}

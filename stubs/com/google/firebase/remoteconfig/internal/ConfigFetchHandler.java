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

    public Task<ConfigContainer> fetch(long minimumFetchIntervalSeconds) {
        return Tasks.forException(new IOException("Remote Config server is not reachable"));
    }
}

// Stand-in for Firebase Remote Config's config cache client (firebase-config is not served): holds
// one ConfigContainer in memory (active, fetched or default values).
package frccache;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public class ConfigSnapshot {
    private volatile ConfigContainer cached;

    public ConfigContainer getCached() {
        return cached;
    }

    public Task<ConfigContainer> setDefaultsAsync(ConfigContainer container) {
        cached = container;
        return Tasks.forResult(container);
    }

    /** Keeps the configs a fetch brought (the task as the fetch's continuation takes it). */
    public Task<Object> put(ConfigContainer container) {
        cached = container;
        return Tasks.forResult((Object) container);
    }
}

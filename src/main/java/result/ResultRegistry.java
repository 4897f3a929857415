package result;

import android.content.Intent;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the activity-result launchers by key: the request code of each key, its callback and
 * contract, which keys were launched, and the results that came while no callback was set.
 */
public abstract class ResultRegistry {
    public final Map<Integer, String> requestCodeToKey = new HashMap<>();
    public final Map<String, Integer> keyToRequestCode = new HashMap<>();
    public final Map<String, CallbackEntry> keyToCallback = new HashMap<>();
    public final List<String> launchedKeys = new ArrayList<>();
    public final Map<String, Object> parsedPendingResults = new HashMap<>();
    public final Map<String, Object> pendingResults = new HashMap<>();

    /**
     * Delivers the result of a request code. Returns false when no key has that code. A result
     * with no callback set is kept as pending for its key.
     */
    @SuppressWarnings("unchecked")
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = requestCodeToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        CallbackEntry entry = keyToCallback.get(key);
        if (entry == null || entry.callback == null || !launchedKeys.contains(key)) {
            parsedPendingResults.remove(key);
            pendingResults.put(key, new ActivityResult(resultCode, data));
            return true;
        }
        launchedKeys.remove(key);
        ((ActivityResultCallback<Object>) entry.callback).onActivityResult(entry.contract.parseResult(resultCode, data));
        return true;
    }

    /** The callback and contract registered for a key. */
    public static final class CallbackEntry {
        public final ActivityResultCallback<?> callback;
        public final ActivityResultContract<?, ?> contract;

        public CallbackEntry(ActivityResultCallback<?> callback, ActivityResultContract<?, ?> contract) {
            this.callback = callback;
            this.contract = contract;
        }
    }
}

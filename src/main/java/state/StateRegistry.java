package state;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

/**
 * Saved state by key, restored from a bundle and written back to one.
 */
public class StateRegistry {
    private final Map<String, Bundle> states = new HashMap<>();

    public Bundle consume(String key) {
        return states.remove(key);
    }

    public void put(String key, Bundle state) {
        states.put(key, state);
    }
}

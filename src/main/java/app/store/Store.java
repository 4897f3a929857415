package app.store;

import java.util.HashMap;
import java.util.Map;

/** Values kept by key, such as the callbacks registered under a name. */
public final class Store {
    private final Map<String, Object> values = new HashMap<>();

    public synchronized Object get(String key) {
        return values.get(key);
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }
}

package repo;

import java.util.HashMap;

/** Keeps what the repository has loaded, by key. */
public class Store {
    private final HashMap<String, Object> values = new HashMap<>();

    public synchronized Object get(String key) {
        return values.get(key);
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }
}

package cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache that holds at most maxSize entries and drops the least recently used one beyond that.
 * Callers lock it themselves.
 */
public final class BoundedCache {
    private final long maxSize;
    private final LinkedHashMap<Object, Object> map = new LinkedHashMap<>(16, 0.75f, true);

    public BoundedCache(long maxSize) {
        this.maxSize = maxSize;
    }

    public final Object get(Object key) {
        return map.get(key);
    }

    public final Object put(Object key, Object value) {
        Object previous = map.put(key, value);
        if (map.size() > maxSize) {
            Map.Entry<Object, Object> eldest = map.entrySet().iterator().next();
            map.remove(eldest.getKey());
        }
        return previous;
    }
}

/*
 * Builds a mutable two-entry map from two key-value pairs.
 */
package app.collections;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds small maps from key-value pairs.
 */
public final class MapFactory {
    private MapFactory() {
    }

    public static Map<String, Object> of(String key1, Object value1, String key2, Object value2) {
        Map<String, Object> map = new HashMap<>();
        map.put(key1, value1);
        // If key2 equals key1, value2 overwrites value1 and the map holds only one entry.
        map.put(key2, value2);
        return map;
    }
}

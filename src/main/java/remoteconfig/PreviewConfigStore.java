/*
 * Keeps preview configs in one process-wide concurrent map keyed by drama id; a put replaces any
 * earlier config for the same id.
 */
package remoteconfig;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The preview configs by drama id.
 */
public final class PreviewConfigStore {
    private static final Map<String, Object> CONFIGS = new ConcurrentHashMap<>();

    private PreviewConfigStore() {
    }

    public static void put(String dramaId, Object config) {
        CONFIGS.put(dramaId, config);
    }

    public static Map<String, Object> getAll() {
        // Read-only view over the live map, so later puts show through it.
        return Collections.unmodifiableMap(CONFIGS);
    }
}

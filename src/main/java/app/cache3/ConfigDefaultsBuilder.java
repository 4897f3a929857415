/*
 * Gathers default config values by key in a builder whose calls chain.
 */
package app.cache3;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects default config values by key.
 */
public class ConfigDefaultsBuilder {
    public final Map<String, Object> defaults = new HashMap<>();

    public ConfigDefaultsBuilder put(String key, Object value) {
        // A repeated key replaces the earlier value.
        defaults.put(key, value);
        return this;
    }
}

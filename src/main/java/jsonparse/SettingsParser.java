package jsonparse;

import org.json.JSONObject;

/**
 * Reads fetched settings: they stay valid for cache_duration seconds (an hour when unset).
 */
public class SettingsParser {
    public Settings parse(JSONObject json) {
        long cacheDurationSeconds = json.optLong("cache_duration", 3600);
        return new Settings(json, System.currentTimeMillis() + cacheDurationSeconds * 1000L);
    }

    public static final class Settings {
        public final JSONObject json;
        public final long expiresAtMillis;

        public Settings(JSONObject json, long expiresAtMillis) {
            this.json = json;
            this.expiresAtMillis = expiresAtMillis;
        }
    }
}

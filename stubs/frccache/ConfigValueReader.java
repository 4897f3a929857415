// Stand-in for Firebase Remote Config's parameter reader (firebase-config is not served): a value
// comes from the active config, else from the defaults, else it is the static empty value.
package frccache;

import android.util.Log;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.regex.Pattern;

/**
 * Looks a key up in the active snapshot, then in the defaults, else returns the empty static
 * value; only getString logs a miss.
 */
public class ConfigValueReader {
    public static final Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern FALSE_PATTERN = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    public static final int SOURCE_STATIC = 0;
    public static final int SOURCE_DEFAULT = 1;
    public static final int SOURCE_REMOTE = 2;

    public final ConfigSnapshot activeConfig;
    public final ConfigSnapshot defaultConfig;

    public ConfigValueReader(ConfigSnapshot activeConfig, ConfigSnapshot defaultConfig) {
        this.activeConfig = activeConfig;
        this.defaultConfig = defaultConfig;
    }

    public static String getStringFromCache(ConfigSnapshot snapshot, String key) {
        ConfigContainer container = snapshot.getCached();
        if (container == null || !container.configs.has(key)) {
            return null;
        }
        return container.configs.optString(key, null);
    }

    public static void logMissingValue(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }

    /** Active values are read through here; the stand-in keeps no personalization log. */
    public void notifyListeners(String key, ConfigContainer container) {
    }

    public String getString(String key) {
        String active = getStringFromCache(activeConfig, key);
        if (active != null) {
            notifyListeners(key, activeConfig.getCached());
            return active;
        }
        String defaultValue = getStringFromCache(defaultConfig, key);
        if (defaultValue != null) {
            return defaultValue;
        }
        logMissingValue(key, "String");
        return "";
    }

    /**
     * Unlike Firebase, which calls its listeners on an active hit and logs a missing key here,
     * this stub's getValue does neither.
     */
    public Value getValue(String key) {
        String active = getStringFromCache(activeConfig, key);
        if (active != null) {
            return new Value(active, SOURCE_REMOTE);
        }
        String defaultValue = getStringFromCache(defaultConfig, key);
        if (defaultValue != null) {
            return new Value(defaultValue, SOURCE_DEFAULT);
        }
        return new Value("", SOURCE_STATIC);
    }

    public static class Value {
        public final String value;
        public final int source;

        public Value(String value, int source) {
            this.value = value;
            this.source = source;
        }
    }
}

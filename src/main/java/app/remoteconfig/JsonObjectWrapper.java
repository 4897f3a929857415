/*
 * Wraps a JSON object for typed reads of remote-config values. Keys are looked up through the
 * TaggedHolder, and string results are converted by the LocalDefaults held in its slotB, so
 * booleans, durations and string arrays can use option syntax and fall back to defaults. Nested
 * objects and arrays come back as new wrappers that share the same holder, so reads can chain down
 * a config tree.
 */
package app.remoteconfig;

import app.core3.AppLogger;
import app.holder2.TaggedHolder;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonObjectWrapper {

    public static final AppLogger log = new AppLogger("");

    public final TaggedHolder context;
    public final JSONObject json;
    /** The same reader as context, under the name the ad loaders read ints through. */
    public final TaggedHolder reader;

    public JsonObjectWrapper(JSONObject json, TaggedHolder context) {
        this.json = json;
        this.context = context;
        this.reader = context;
    }

    public JsonObjectWrapper child(String key) {
        return getObject(key);
    }

    /**
     * Same as getBoolean(key, false).
     */
    public boolean getFlag(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key) {
        String rawString = context.optString(json, key, null);
        LocalDefaults remoteConfig = (LocalDefaults) context.slotB;
        boolean result = remoteConfig.getBoolean(rawString, false);
        return result;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String rawString = context.optString(json, key, null);
        LocalDefaults remoteConfig = (LocalDefaults) context.slotB;
        boolean result = remoteConfig.getBoolean(rawString, defaultValue);
        return result;
    }

    /**
     * The default comes first and the key second, the reverse of the other getters. The default is
     * returned when the value is missing, blank or does not parse as a duration.
     */
    public long getTime(long defaultValueInMillisecond, String key) {
        String rawString = context.optString(json, key, null);
        LocalDefaults remoteConfig = (LocalDefaults) context.slotB;
        long result = remoteConfig.getTimeOrDefault(defaultValueInMillisecond, rawString);
        return result;
    }

    public JsonArrayWrapper getArray(String key) {
        // Whatever lookupConfig returns is kept only if it is a JSONArray; any other type, or
        // nothing, gives null rather than an exception.
        Object array = context.lookupConfig(key, json);
        JSONArray childArray = array instanceof JSONArray ? (JSONArray) array : null;
        if (childArray == null) {
            return null;
        }
        return new JsonArrayWrapper(childArray, context);
    }

    public JsonObjectWrapper getObject(String key) {
        Object array = context.lookupConfig(key, json);
        JSONObject childObj = array instanceof JSONObject ? (JSONObject) array : null;
        if (childObj == null) {
            return null;
        }
        return new JsonObjectWrapper(childObj, context);
    }

    /**
     * Unlike the array wrapper's getString, this returns the raw value without placeholder
     * substitution or option resolution.
     */
    public String getString(String key) {
        return context.optString(json, key, null);
    }

    public String getString(String key, String def) {
        return context.optString(json, key, def);
    }

    /**
     * A present array goes to LocalDefaults.getStringArray for fixed or weighted selection; a
     * missing or non-array value returns def unchanged.
     */
    public String[] getStringArray(String key, String[] def) {
        Object array = context.lookupConfig(key, json);
        JSONArray childArray = array instanceof JSONArray ? (JSONArray) array : null;
        if (childArray != null) {
            LocalDefaults remoteConfig = (LocalDefaults) context.slotB;
            return remoteConfig.getStringArray(childArray, def);
        }
        return def;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}

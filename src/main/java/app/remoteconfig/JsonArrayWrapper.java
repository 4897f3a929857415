/*
 * Wraps a JSON array so its elements come back as object wrappers or as resolved strings. The same
 * TaggedHolder is passed along, and its slotB supplies the LocalDefaults that resolves string
 * values.
 */
package app.remoteconfig;

import app.holder2.TaggedHolder;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonArrayWrapper {

    public final TaggedHolder context;
    public final JSONArray array;

    public JsonArrayWrapper(JSONArray array, TaggedHolder options) {
        this.array = array;
        this.context = options;
    }

    public JsonObjectWrapper getObject(int index) {
        // optJSONObject gives null for an index out of range or for a non-object element, and the
        // caller gets null in both cases.
        JSONObject childObj = array.optJSONObject(index);
        if (childObj == null) {
            return null;
        }
        return new JsonObjectWrapper(childObj, context);
    }

    public String getString(int index) {
        String val = array.optString(index);
        LocalDefaults remoteConfig = (LocalDefaults) context.slotB;
        return remoteConfig.getStringWithPlaceholders(val, "");
    }

    @Override
    public String toString() {
        return array.toString();
    }
}

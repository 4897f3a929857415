/*
 * Converts org.json values into plain Java maps, lists and values and back, recursing through
 * nested objects and arrays, and gives scheme-less links an https scheme. Nulls are dropped from
 * maps and objects but kept in lists and arrays.
 */
package app.android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Converts between JSON values and plain maps, lists and values. */
public final class ValueUtils {
    private ValueUtils() {
    }

    /** Objects become maps and arrays lists; JSON null becomes null. */
    public static Object fromJsonValue(Object value) {
        // JSONObject.NULL is a sentinel distinct from Java null; both come out as null, so callers
        // see one kind of absent value.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            // LinkedHashMap keeps keys in the order json.keys() yields them.
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object item = fromJsonValue(json.opt(key));
                // Keys whose value converts to null are left out, so {"a":null,"b":1} becomes
                // {b=1}.
                if (item != null) {
                    map.put(key, item);
                }
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Nulls stay in lists to keep positions: [1,null] becomes [1, null].
                list.add(fromJsonValue(array.opt(i)));
            }
            return list;
        }
        return value;
    }

    /** Maps become objects and collections arrays; numbers, booleans and strings stay; anything else is its text. */
    public static Object toJsonValue(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Map) {
            JSONObject json = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object item = toJsonValue(entry.getValue());
                // Entries with a null key, or whose value converts to null, are skipped;
                // non-string keys are stored under their toString text.
                if (entry.getKey() != null && item != null) {
                    try {
                        json.put(entry.getKey().toString(), item);
                    } catch (org.json.JSONException e) {
                        // a non-finite number is left out
                    }
                }
            }
            return json;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        // JSON objects and arrays are passed through as they are, not copied or walked.
        if (value instanceof Number || value instanceof Boolean || value instanceof String || value instanceof JSONObject
                || value instanceof JSONArray) {
            return value;
        }
        return value.toString();
    }

    /** Gives a scheme-less link one: "//host/x" and "host/x" become https links. */
    public static String normalizeUrl(String value) {
        String text = value.trim();
        return text.startsWith("//") ? "https:" + text : "https://" + text;
    }
}

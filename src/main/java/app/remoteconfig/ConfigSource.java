/*
 * Lookup that reports whether a parameter exists and returns a parameter as a JSON array.
 */
package app.remoteconfig;

import org.json.JSONArray;

public interface ConfigSource {
    boolean hasParameter(String str);

    JSONArray getJsonArray(String str);
}

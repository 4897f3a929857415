/*
 * Gets or creates a nested JSON object stored under a key of a container.
 */
package org.chromium.net;

import text.StringConcat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class d_2 {

    /**
     * 根据提供的键获取json对象中的json子对象
     * <p>
     * 容器中无该键时，新建一个对象并放入容器
     *
     * @param key       针对值在容器中的json标识
     * @param container 容器json对象
     * @return 优先返回提供的键对应的容器中存在的json对象，否则返回新建的对象
     */
    public static JSONObject a(String key, JSONObject container) {
        // optJSONObject yields null for a missing key and also for a non-object value, so a
        // container {"k":"s"} has "k" replaced by a new empty object.
        JSONObject jsonObject = container.optJSONObject(key);
        if (jsonObject != null) {
            return jsonObject;
        }
        jsonObject = new JSONObject();
        try {
            container.put(key, jsonObject);
        } catch (JSONException cause) {
            // A failure from put is rethrown unchecked, with the key in the message.
            throw new IllegalArgumentException(StringConcat.concat("Failed adding a default object for key [", key, "]"), cause);
        }
        return jsonObject;
    }
}

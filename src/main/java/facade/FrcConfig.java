/*
 * Reads parameters from remote config through RemoteConfigManager. It answers only when the
 * manager is ready and the key, after resolveKey, is present. The array and map readers parse the
 * stored string as JSON, and they log a parse failure through the manager's logger instead of
 * throwing it.
 */
package facade;

import app.core3.AppLogger;
import app.remoteconfig.ConfigSource;
import app.remoteconfig.ConfigValueSource;
import app.remoteconfig.RemoteConfigManager;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The Firebase Remote Config side of the app's config controller: which names it holds and their raw values. */
public final class FrcConfig implements ConfigSource, ConfigValueSource {

    @Override
    public boolean hasParameter(String key) {
        // Both readiness and presence of the resolved key are needed, so a manager that is not
        // ready reports every key as absent.
        return RemoteConfigManager.isReady() && RemoteConfigManager.containsKey(RemoteConfigManager.resolveKey(key));
    }

    @Override
    public JSONArray getJsonArray(String key) {
        if (!hasParameter(key)) {
            return null;
        }
        // A malformed value is logged and returned as null, the same as a missing one.
        try {
            return new JSONArray(RemoteConfigManager.firebaseRemoteConfig.getString(RemoteConfigManager.resolveKey(key)));
        } catch (JSONException e) {
            RemoteConfigManager.logger.error(null, e);
            return null;
        }
    }

    /** Reads a JSON object stored in remote config as a string map; null if not ready, missing, invalid or empty. */
    public static HashMap<String, String> readRemoteConfigMap(String key) {
        AppLogger logger = RemoteConfigManager.logger;
        JSONObject jsonObject = null;
        if (!RemoteConfigManager.isReady()) {
            logger.debug("Frc is not ready. Key:" + key);
        } else {
            String resolvedKey = RemoteConfigManager.resolveKey(key);
            if (RemoteConfigManager.containsKey(resolvedKey)) {
                try {
                    jsonObject = new JSONObject(RemoteConfigManager.firebaseRemoteConfig.getString(resolvedKey));
                } catch (JSONException e) {
                    logger.error(null, e);
                }
            }
        }
        if (jsonObject == null) {
            return null;
        }
        HashMap<String, String> resultMap = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String objectKey = keys.next();
            // optString turns each value into a string, so {"a":1,"b":"x"} becomes a=1, b=x.
            resultMap.put(objectKey, jsonObject.optString(objectKey));
        }
        // An empty object such as {} gives null rather than an empty map.
        return resultMap.size() > 0 ? resultMap : null;
    }
}

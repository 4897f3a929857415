/*
 * Parses a version 3 settings JSON with opt getters, so absent keys never throw; only a
 * non-numeric "expires_at" raises JSONException.
 */
package app.settings.transform;

import app.settings.Settings;
import app.settings.SettingsTransform;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads version 3 settings. Missing values take the defaults; "expires_at" wins over
 * "cache_duration" when both are given.
 */
public final class SettingsV3Transform implements SettingsTransform {
    @Override
    public final Settings buildFromJson(Object owner, JSONObject json) throws JSONException {
        int cacheDuration = json.optInt("cache_duration", 3600);
        // The long multiply keeps large durations from overflowing int; 3600 gives now plus
        // 3,600,000 ms.
        long expiresAt = json.has("expires_at") ? json.getLong("expires_at")
                : System.currentTimeMillis() + cacheDuration * 1000L;
        JSONObject features = json.optJSONObject("features");
        // A missing or non-object "features" gives an empty object, so the three flags take their
        // defaults.
        if (features == null) features = new JSONObject();
        return new Settings(expiresAt, cacheDuration,
                features.optBoolean("collect_reports", true),
                features.optBoolean("collect_anrs", false),
                features.optBoolean("collect_build_ids", false),
                json.optDouble("on_demand_upload_rate_per_minute", 10.0),
                json.optDouble("on_demand_backoff_base", 1.2),
                json.optInt("on_demand_backoff_step_duration_seconds", 60));
    }
}

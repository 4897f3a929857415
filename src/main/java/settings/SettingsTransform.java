package settings;

import org.json.JSONObject;

import timing.TimeProvider;

/** Builds crash settings from a settings JSON. */
public interface SettingsTransform {
    Settings buildFromJson(TimeProvider timeProvider, JSONObject json);
}

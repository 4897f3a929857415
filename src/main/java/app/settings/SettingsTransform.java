package app.settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a settings JSON of one version into Settings.
 */
public interface SettingsTransform {
    Settings buildFromJson(Object owner, JSONObject json) throws JSONException;
}

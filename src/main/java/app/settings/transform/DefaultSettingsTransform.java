package app.settings.transform;

import app.settings.Settings;
import app.settings.SettingsTransform;

import org.json.JSONObject;

/**
 * Used for settings of an unknown version: the JSON is not read and the defaults apply for an
 * hour.
 */
public final class DefaultSettingsTransform implements SettingsTransform {
    public final int kind;

    public DefaultSettingsTransform(int kind) {
        this.kind = kind;
    }

    @Override
    public final Settings buildFromJson(Object owner, JSONObject json) {
        return new Settings(System.currentTimeMillis() + 3600 * 1000L, 3600, true, false, false, 10.0, 1.2, 60);
    }
}

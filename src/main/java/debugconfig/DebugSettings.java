/*
 * Reads the developer debug switch from the framework_config preferences on every call, so a
 * change is seen at once.
 */
package debugconfig;

import android.content.SharedPreferences;

import app.core3.AppContextHolder;

/**
 * The developer screen's debug switch ("debug_enabled" in framework_config).
 */
public final class DebugSettings {

    public static final DebugSettings instance = new DebugSettings();

    public static boolean isEnabled() {
        // Mode 0 is MODE_PRIVATE, and AppContextHolder.context must already be set. An unset flag
        // reads as false.
        SharedPreferences preferences = AppContextHolder.context.getSharedPreferences("framework_config", 0);
        return preferences != null && preferences.getBoolean("debug_enabled", false);
    }
}

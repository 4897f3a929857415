/*
 * Keeps the settings loader's collaborators and, in atomic references, the settings in force and a
 * pending result.
 */
package app.settingsload;

import android.util.Log;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicReference;

/** Loads settings: the parser, cache, request and the settings in force. */
public class SettingsController {
    public Object parser;
    public Object cache;
    public Object request;
    public Object appContext;
    public final AtomicReference<Object> currentSettings = new AtomicReference<>();
    public final AtomicReference<Object> pendingResult = new AtomicReference<>();

    public static void logSettings(String message, JSONObject json) {
        // The JSON is turned into a string only when the FirebaseCrashlytics tag is loggable at
        // DEBUG.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message + json.toString());
        }
    }
}

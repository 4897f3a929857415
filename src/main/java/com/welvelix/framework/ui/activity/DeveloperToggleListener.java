package com.welvelix.framework.ui.activity;

import android.content.SharedPreferences;
import android.widget.Toast;

import app.core3.AppLogger;
import app.torvetor.ToggleListener;
import app.util.DeviceUtils;

/**
 * Toggle rows of the developer screen. Each row id switches the flag it shows: remote config test
 * mode (43) and force refresh (41) in app_remote_config, debug log (12), fake region (19) and
 * staging server (13) in framework_config, the same keys the screen reads back in onCreate.
 */
public final class DeveloperToggleListener implements ToggleListener {

    public final BaseDeveloperActivity<?> activity;

    public DeveloperToggleListener(BaseDeveloperActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldToggle(int id, boolean isOn) {
        // Turning the fake region on asks for the country code first; the dialog switches the row
        // on once a code is saved.
        if (id == 19 && !isOn) {
            new BaseDeveloperActivity.FakeRegionDialog().showDialog(activity, "FakeRegionDialogFragment");
            return false;
        }
        return true;
    }

    @Override
    public void onToggled(int id, boolean isOn) {
        switch (id) {
            case 43:
                putBoolean("app_remote_config", "test_enabled", isOn);
                Toast.makeText(activity, "Please kill and restart the app.", Toast.LENGTH_SHORT).show();
                break;
            case 41:
                putBoolean("app_remote_config", "force_refresh_enabled", isOn);
                Toast.makeText(activity, "Please kill and restart the app.", Toast.LENGTH_SHORT).show();
                break;
            case 12:
                putBoolean("framework_config", "debug_enabled", isOn);
                AppLogger.setLevel(isOn ? 1 : 6);
                break;
            case 13:
                putBoolean("framework_config", "use_staging_server", isOn);
                break;
            case 19:
                // Only switching off is handled here; switching on goes through the dialog.
                if (!isOn) {
                    SharedPreferences preferences = activity.getSharedPreferences("framework_config", 0);
                    if (preferences != null) {
                        preferences.edit().remove("FakeRegion").apply();
                    }
                    DeviceUtils.mockRegion = null;
                    Toast.makeText(activity, "Please kill and restart the app.", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void putBoolean(String file, String key, boolean value) {
        SharedPreferences preferences = activity.getSharedPreferences(file, 0);
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }
}

package app.debug;

import android.content.Context;
import android.content.SharedPreferences;

import app.torvetor.ToggleListener;

/**
 * The ads debug screen's toggle rows: each row id switches one flag of the "ad_config" preferences
 * (1 ads enabled, 2 test ads, 3 always show, 4 toast ad info, 6 ad log, 12 all scenes). Switching test
 * ads ends the process, so the ad SDKs start again with the new setting.
 */
public final class DebugActionHandler implements ToggleListener {

    public final Context context;

    public DebugActionHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onToggled(int id, boolean isOn) {
        String key;
        switch (id) {
            case 1:
                key = "is_ads_enabled";
                break;
            case 2:
                key = "is_test_ads_enabled";
                break;
            case 3:
                key = "is_always_show_ads_enabled";
                break;
            case 4:
                key = "is_show_toast_ad_info_enabled";
                break;
            case 6:
                key = "is_ad_log_enabled";
                break;
            case 12:
                key = "is_all_scene_enabled";
                break;
            default:
                return;
        }
        SharedPreferences preferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        if (preferences == null) {
            return;
        }
        if (id == 2) {
            // commit, not apply: the value must be on disk before the process ends.
            preferences.edit().putBoolean(key, isOn).commit();
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        preferences.edit().putBoolean(key, isOn).apply();
    }
}

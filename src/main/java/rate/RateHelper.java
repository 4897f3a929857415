package rate;

import android.content.Context;

import app.remoteconfig.RemoteConfig;

import prefs.AppPreferences;

/** Whether to ask for a rating now: never after one was given, else once the foreground interval has passed. */
public final class RateHelper {
    private RateHelper() {
    }

    public static boolean shouldShowRateStars(Context context) {
        if (AppPreferences.INSTANCE.getBoolean(context, "has_rated", false)) {
            return false;
        }
        long intervalDays = RemoteConfig.getInstance().getLong(3L, "app", "RateStarsForegroundIntervalDays");
        // A non-positive interval turns the prompt off; a missing last-shown time reads as 0.
        return intervalDays > 0 && System.currentTimeMillis()
                - AppPreferences.INSTANCE.getLong(context, "last_show_rate_stars_time", 0L) >= intervalDays * 86400000L;
    }
}

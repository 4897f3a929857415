/*
 * Runs deferred work on MainActivity. Action 0 only processes pending actions. Any other action
 * does so only while the activity is in the foreground and not finishing, and may then open the
 * rate-stars prompt. The rating check runs at most once per activity instance, and it is skipped
 * while a dialog shows, after the user has rated, or when the configured interval is 0 or less.
 */
package app.drama.play;

import android.content.Context;
import android.content.SharedPreferences;

import app.drama2.CarouselHighlightConfig;
import app.core3.AppLogger;
import rate.AbstractKey;
import app.remoteconfig.RemoteConfig;

import com.cytevel.ui.activities.MainActivity;

/** Runs pending main-screen actions, optionally followed by the rate-stars check. */
public final class MainActivityTask implements Runnable {
    public final int action;
    public final MainActivity activity;

    public MainActivityTask(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                AppLogger unused = MainActivity.LOG;
                activity.processPendingActions();
                return;
            default:
                if (activity.isForeground && !activity.isFinishing()) {
                    // Marked before processPendingActions runs.
                    activity.foregroundEntered = true;
                    activity.processPendingActions();
                    if (activity.rateStarsChecked
                            || activity.isFinishing()
                            || activity.isShowingDialog()) {
                        return;
                    }
                    // Set before the remaining checks, so returning early on has_rated, a disabled
                    // interval or a too-recent prompt still uses up this instance's one check.
                    activity.rateStarsChecked = true;
                    SharedPreferences preferences =
                            activity.getSharedPreferences("framework_config", Context.MODE_PRIVATE);
                    if (preferences != null && preferences.getBoolean("has_rated", false)) {
                        return;
                    }
                    String configServerName =
                            CarouselHighlightConfig.getConfigServerName();
                    int intervalDays =
                            (int) RemoteConfig.getInstance()
                                    .getLong(3L, configServerName, "RateStarsForegroundIntervalDays");
                    if (intervalDays <= 0) {
                        return;
                    }
                    // With no stored time the value is 0, so the elapsed time equals the current
                    // epoch time and the prompt is due.
                    long lastShownTimeMs =
                            activity.getSharedPreferences("framework_config",
                                            Context.MODE_PRIVATE)
                                    == null
                                    ? 0L
                                    : activity.getSharedPreferences(
                                                    "framework_config",
                                                    Context.MODE_PRIVATE)
                                            .getLong(
                                                    "last_show_rate_stars_time",
                                                    0L);
                    // The long literal keeps the product in long arithmetic, so large day counts
                    // cannot overflow int. For example, 3 days is 259,200,000 ms, so a prompt last
                    // shown 2 days ago is skipped.
                    if (System.currentTimeMillis() - lastShownTimeMs
                            >= intervalDays * 86400000L) {
                        AbstractKey.show(activity);
                    }
                }
        }
    }
}

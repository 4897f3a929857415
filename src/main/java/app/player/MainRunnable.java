/*
 * Runs a MainActivity task chosen by kind. Kind 0 finishes startup: it retries deep-link
 * attribution once from cached data, marks startup done, refreshes the UI and may show the
 * star-rating prompt. Any other kind only refreshes the UI. The retry follows a fixed order,
 * trying the cached deep link first and then the cached attribution result, and logs why it
 * stopped at each step.
 */
package app.player;

import app.deeplink.AttributionState;
import app.deeplink.AttributionTracker;
import app.deeplink.DeepLinkCacheReader;
import app.deeplink.DeepLinkRouter;
import attribution.AttributionResult;
import common.SharedStore;
import config.ConfigSection;
import ddl.DdlManager;
import app.config.ConfigValueReader;
import remoteconfig.RemoteConfig;

import com.cytevel.ui.activities.MainActivity;

public final class MainRunnable implements Runnable {

    public final int kind;

    public final MainActivity activity;

    public MainRunnable(MainActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MainActivity activity = this.activity;
                // 如果 Activity 未处于活动状态或已在结束，直接返回
                if (!activity.active || activity.isFinishing()) {
                    return;
                }
                if (activity.deepLinkCheckPending) {
                    DeepLinkRouter router = (DeepLinkRouter) DdlManager.getInstance().router;
                    AttributionState flowState = router.flowState;
                    // deferredFlag is set before either cache is read, so this retry runs at most
                    // once per router even when neither cache yields a target.
                    if (router.started && !router.deferredFlag) {
                        if (flowState.intentHandled && flowState.inputsReady) {
                            router.deferredFlag = true;
                            if (flowState.selectedTarget != null) {
                                router.logAttributionRetry("skipped", "selected_target");
                            } else {
                                DeepLinkCacheReader cacheReader = router.attributionCache;
                                if (cacheReader != null) {
                                    router.onDdlResult(cacheReader.readCachedLink(), "main_cache");
                                }
                                // onDdlResult may set selectedTarget, which is why the target is
                                // checked again right after it.
                                if (flowState.selectedTarget != null) {
                                    router.logAttributionRetry("skipped", "selected_target");
                                } else {
                                    AttributionTracker tracker = router.attributionTracker;
                                    AttributionResult trackResult = null;
                                    if (tracker != null) {
                                        trackResult = tracker.getCachedResult();
                                    }

                                    // Called even with a null result; the logged reason then
                                    // depends on whether a result existed or a target was
                                    // selected.
                                    router.onAttributionResult(trackResult, "main_cache");
                                    if (trackResult != null) {
                                        router.logAttributionRetry("skipped", "cached_result");
                                    } else if (flowState.selectedTarget != null) {
                                        router.logAttributionRetry("skipped", "selected_target");
                                    } else {
                                        router.logAttributionRetry("waiting", "startup_sequence_pending");
                                    }
                                }
                            }
                        }
                    }
                }
                // Startup is marked done and the UI refreshed whether or not the attribution retry
                // ran.
                activity.startupDone = true;
                activity.refreshUi();
                if (!activity.rateChecked && !activity.isFinishing() && !activity.hasPendingDialog()) {
                    // Set before the stored checks, so the rating decision is made once per
                    // activity even when nothing is shown.
                    activity.rateChecked = true;
                    ConfigValueReader store = SharedStore.values;
                    if (!store.getBooleanValue(activity, "has_rated", false)) {
                        long intervalDays = (int) RemoteConfig.getInstance().getLong(3L, ConfigSection.get(), "RateStarsForegroundIntervalDays");
                        // The interval is in days (default 3), and 86400000 ms is one day, so 3
                        // days requires at least 259200000 ms since the last showing. A
                        // non-positive interval disables the prompt, and a missing last-shown time
                        // reads as 0, so the first check passes.
                        if (intervalDays > 0 && System.currentTimeMillis() - store.getLongValue(activity, "last_show_rate_stars_time", 0L) >= intervalDays * 86400000) {
                            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.w_2.F(activity);
                        }
                    }
                }
                return;

            default:
                this.activity.refreshUi();
                return;

        }
    }
}

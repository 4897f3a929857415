/*
 * Serves as the fragment-result callback and the foreground check for the notification request
 * screen. When the result's turn_on flag is false, the activity finishes. When it is true, on API
 * 33 or later and without POST_NOTIFICATIONS granted, the code logs a request_notification event
 * and requests the permission with a TaskDispatcher carrying the same params. It then stamps the
 * app-open ad controller's lastBackgroundTime. canStartForeground reads allow_toolbar from
 * framework_config.
 */
package app.drama.play;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.fragment.app.h1_2;

import com.cytevel.ui.activities.RequestNotificationActivity;

import java.util.HashMap;

import ads3.AdsManager;
import ads3.BackToFrontAppOpenAdController;
import app.analytics.EventTracker;
import bundles.BundleUtils;
import app.core3.AppLogger;
import playback.TaskDispatcher;
import app.util.ForegroundChecker;

public final class RequestNotificationCallback implements h1_2, ForegroundChecker {

    public final RequestNotificationActivity activity;

    public RequestNotificationCallback(RequestNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canStartForeground() {
        AppLogger log = RequestNotificationActivity.LOG;
        SharedPreferences preferences = this.activity.getApplication().getSharedPreferences("framework_config", 0);
        // A missing preferences object or a missing key both default to true.
        return (preferences != null ? preferences.getBoolean("allow_toolbar", true) : true);
    }

    @Override
    public void m(Bundle result, String requestKey) {
        RequestNotificationActivity requestActivity = this.activity;
        AppLogger log = RequestNotificationActivity.LOG;

        if (result.getBoolean("turn_on")) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33. On older versions, or
            // when it is already granted, this branch does nothing and the activity stays open.
            if (Build.VERSION.SDK_INT >= 33) {
                String permission = "android.permission.POST_NOTIFICATIONS";
                String[] permissions = new String[]{permission};
                if (!requestActivity.permissionHelper.hasAllPermissions(permissions)) {
                    HashMap params = BundleUtils.mapOf("where", "RequestNotificationActivity");
                    EventTracker.getInstance().trackEvent("request_notification", params);
                    requestActivity.permissionHelper.requestPermissions(permissions,
                            new TaskDispatcher(29, requestActivity, params));
                    AdsManager.getInstance();
                    BackToFrontAppOpenAdController adController = BackToFrontAppOpenAdController.getInstance();
                    // Uses SystemClock.elapsedRealtime, a monotonic clock that keeps counting
                    // through deep sleep, taken as the permission request is started.
                    adController.lastBackgroundTime = SystemClock.elapsedRealtime();
                }
            }
        } else {
            this.activity.finish();
        }
    }
}

/*
 * Decides whether to schedule a local notification, either on a repeating Timer or for a named
 * scene. Both startTimer and showDramaIfAllowed do nothing when callback is set and LicenseManager
 * reports pro. showDramaIfAllowed then checks foreground state, the notification permission, a
 * developer override, the scenes disabled in remote config and three time gates, in that order.
 * Only then does it post a DispatchTask. The gates read last-show timestamps from the
 * "drama_shorts_config" preferences; code in this class only reads them and never writes them.
 */
package app.notification;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import app.license.DispatchTask;

import app.license2.LicenseManager;

import app.core3.AppLogger;

import androidx.core.content.ContextCompat;

import app.remoteconfig.JsonObjectWrapper;
import app.remoteconfig.RemoteConfig;

import ads.helpers.StringUtils;

import app.util.DeviceUtils;
import app.util.LocaleUtils;

import app.misc.TriggerCallback;

import wrapper.ActivityWrapper;

import java.time.LocalDateTime;
import java.util.Timer;

public final class DramaNotificationTrigger {
    public static volatile DramaNotificationTrigger instance;
    public static final AppLogger logger = new AppLogger("LocalDramaNotificationTrigger");
    public final Context context;
    public Timer timer;
    public TriggerCallback callback;

    public DramaNotificationTrigger(Context context) {
        // Keeping the application context means this object, including a static instance, never
        // holds an Activity alive.
        this.context = context.getApplicationContext();
    }

    public final void startTimer() {
        KeyguardManager keyguardManager = (KeyguardManager) this.context.getSystemService(Context.KEYGUARD_SERVICE);
        // A null KeyguardManager counts as unlocked, so the timer can still start.
        boolean deviceUnlocked = keyguardManager == null || !keyguardManager.isKeyguardLocked();
        if (!deviceUnlocked) {
            logger.debug("Device not unlocked, don't start timer");
        } else if (isSceneListed("timer", RemoteConfig.getInstance().getStringArray("app", "DramaNotifyDisabledScenes", null))) {
            logger.debug("Timer scene disable, don't start timer");
        } else if (this.callback == null || !LicenseManager.getInstance().isPro()) {
            // Cancelling the previous Timer before replacing it keeps at most one schedule from
            // this instance running.
            Timer oldTimer = this.timer;
            if (oldTimer != null) {
                oldTimer.cancel();
            }
            Timer newTimer = new Timer();
            this.timer = newTimer;
            // With the defaults, the first run comes after 300000 ms (5 minutes) and later runs
            // every 1800000 ms (30 minutes). Remote config can override either value.
            long configValue = RemoteConfig.getInstance().getLong(300000L, "app", "DramaNotifyTimerDelayPeriod");
            long timerValue = RemoteConfig.getInstance().getLong(1800000L, "app", "DramaNotifyTimerPeriod");
            newTimer.schedule(new ActivityWrapper(this, 1), configValue, timerValue);
            logger.debug("startTimer, delay: " + configValue + ", period: " + timerValue);
        } else {
            logger.debug("Is pro, don't start timer");
        }
    }

    public final void showDramaIfAllowed(String scene) {
        // The checks run in order, and the first one that fails only logs. A checkSelfPermission
        // result other than 0 (PERMISSION_GRANTED) stops the notification.
        if (DeviceUtils.isAppInForeground(false)) {
            logger.debug("isForeground, cancel drama notification, scene: ".concat(scene));
        } else if (ContextCompat.checkSelfPermission(this.context, "android.permission.POST_NOTIFICATIONS") != 0) {
            logger.debug("Notification not granted, cancel drama notification, scene: ".concat(scene));
        } else if (this.callback == null || !LicenseManager.getInstance().isPro()) {
            boolean shouldShow = false;
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("drama_shorts_config", 0);
            // The developer flag skips the disabled-scene list and all three time gates.
            if (sharedPreferences != null && sharedPreferences.getBoolean("always_send_notification", false)) {
                logger.debug("Always show notification by developer test, scene: ".concat(scene));
                shouldShow = true;
            } else if (isSceneListed(scene, RemoteConfig.getInstance().getStringArray("app", "DramaNotifyDisabledScenes", null))) {
                logger.debug("In remote config disable scenes, don't show drama for this scene, scene: ".concat(scene));
            } else if (isIntervalAllowed(scene) && isNotInBlockNightInterval(scene) && isMeetMinInterval(scene)) {
                shouldShow = true;
            }
            if (shouldShow) {
                // "user_present" waits 2000 ms and every other scene waits 500 ms. The no-argument
                // Handler binds to the calling thread's Looper, so this method must run on a
                // thread that has one.
                long delayInterval = scene.equals("user_present") ? 2000 : 500;
                logger.debug("onActionReceived, scene: " + scene + ", delayInterval: " + delayInterval);
                new Handler().postDelayed(new DispatchTask(8, this, scene), delayInterval);
            }
        } else {
            logger.debug("Is pro, don't send drama notification");
        }
    }

    // A missing or empty scene list contains no scene.
    private static boolean isSceneListed(String scene, String[] scenes) {
        return scenes != null && scenes.length != 0 && LocaleUtils.containsString(scene, scenes);
    }

    private boolean isIntervalAllowed(String scene) {
        // Scenes listed in DramaNotifyIntervalExcludeScenes bypass the global interval entirely.
        if (isSceneListed(scene, RemoteConfig.getInstance().getStringArray("app", "DramaNotifyIntervalExcludeScenes", null))) {
            return true;
        }
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("drama_shorts_config", 0);
        long lastShowTime = sharedPreferences == null ? 0 : sharedPreferences.getLong("last_drama_notification_show_time", 0);
        long time = System.currentTimeMillis() - lastShowTime;
        long maxInterval = RemoteConfig.getInstance().getLong(7200000L, "app", "DramaNotifyInterval");
        // This blocks only when a previous show exists and falls inside the window. For example, a
        // show 3600000 ms ago against the default 7200000 ms returns false. A zero or negative
        // difference, as after the clock moves back, is allowed.
        if (lastShowTime != 0 && time > 0 && time <= maxInterval) {
            logger.debug(StringUtils.concatLong(time, "In max interval, don't show drama. interval: ", ", maxInterval: ").append(maxInterval).toString());
            return false;
        }
        return true;
    }

    private boolean isNotInBlockNightInterval(String scene) {
        // The default exclusion list holds only "user_present", so unless remote config overrides
        // it, that scene may still notify at night.
        if (isSceneListed(scene, RemoteConfig.getInstance().getStringArray("app", "DramaNotifyBlockInNightExcludeScenes", new String[]{"user_present"}))) {
            return true;
        }
        int hour = LocalDateTime.now().getHour();
        // Quiet hours run from 22:00 through 07:59 local time. Hour 7 or 23 blocks, while hour 8
        // or 21 allows.
        if (hour < 8 || hour >= 22) {
            logger.debug("Should not drama notification show because in night");
            return false;
        }
        return true;
    }

    private boolean isMeetMinInterval(String scene) {
        boolean allowed;
        // The key is kept per scene; for example, "user_present" reads
        // "last_drama_notification_show_time_user_present".
        String key = "last_drama_notification_show_time_".concat(scene);
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("drama_shorts_config", 0);
        long lastShowTimeByScene = sharedPreferences == null ? 0 : sharedPreferences.getLong(key, 0);
        // A scene with no recorded show passes without consulting remote config.
        if (lastShowTimeByScene == 0) {
            logger.debug("Has no show, should show, scene: ".concat(scene));
            return true;
        }
        JsonObjectWrapper intervalConfig = RemoteConfig.getInstance().getValue("app", "DramaNotifyIntervalByScene");
        long minInterval = 0;
        // A missing config, or a scene absent from it, leaves minInterval at 0, which passes.
        if (intervalConfig != null && intervalConfig.json.has(scene)) {
            minInterval = intervalConfig.getTime(0, scene);
        }
        if (minInterval <= 0) {
            logger.debug("No min interval by scene, should show, scene: ".concat(scene));
            return true;
        } else {
            long intervalFromLastShown = System.currentTimeMillis() - lastShowTimeByScene;
            // If getTime yields 600000 and the last show was 300000 ms ago, the result is false.
            // An elapsed time of 600000 or more, or one that is not positive, allows the
            // notification.
            if (intervalFromLastShown <= 0 || intervalFromLastShown >= minInterval) {
                allowed = true;
            } else {
                allowed = false;
            }
            if (!allowed) {
                logger.debug(StringUtils.concatLong(intervalFromLastShown, "In min interval, don't show drama notification, interval: ", ", min interval: ").append(minInterval).append(", scene:").append(scene).toString());
            }
            return allowed;
        }
    }
}

/*
 * Starts services from the application context, choosing between a plain start and a foreground
 * start, and reports success through a StartResultCallback. A background start calls startService
 * directly when this app is an enabled notification listener, when the resident service runs in
 * the foreground, or when the app is in the foreground. Otherwise it first foreground-starts the
 * resident service and then the requested one. A foreground start calls startForegroundService
 * when allowed, else schedules it with an exact alarm; either way the intent is tagged with a
 * random token. Each pending start is kept in pendingCallbacks under that token and fails after
 * ten seconds on the handler thread unless its entry is removed first.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.ActivityCallbackFilter;
import app.core3.AppLogger;
import app.core3.ExceptionReporter;
import app.notification.StringHashMixer;

import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceStarter {
    public static final AppLogger LOG = new AppLogger(ServiceStarter.class.getSimpleName());
    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance.
     */
    public static volatile ServiceStarter instance;

    public final ActivityManager activityManager;

    @NonNull
    public final Context context;

    public final Handler handler;

    /**
     * Service promoted to the foreground to carry a background start; when null, a background
     * start from a backgrounded app fails.
     */
    public Class residentServiceClass;

    @Nullable
    public ForegroundChecker residentServiceChecker;

    /**
     * Double-checked locking: the context passed on the first call wins, and later contexts are
     * ignored.
     */
    public static ServiceStarter getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (ServiceStarter.class) {
                if (instance == null) {
                    instance = new ServiceStarter(context);
                }
            }
        }
        return instance;
    }

    public ServiceStarter(@NonNull Context context) {
        // Keeps the application context, since the singleton outlives any one component.
        this.context = context.getApplicationContext();
        this.activityManager = (ActivityManager)this.context.getSystemService(Context.ACTIVITY_SERVICE);
        // A dedicated looper thread on which the start timeouts run.
        HandlerThread handlerThread = new HandlerThread("ServiceStarter-Thread");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Starts awaiting confirmation, keyed by the fgs:start_token extra; an entry still present
     * after ten seconds counts as a timeout.
     */
    public final ConcurrentHashMap<String, ForegroundStarter> pendingCallbacks = new ConcurrentHashMap<>();
    public void startService(final Intent intent, final boolean isForeground, final boolean needDisplayFloatWindow, final ActivityCallbackFilter callback) {
        LOG.debug("==> startService, isForeground: " + isForeground);
        // Wraps the optional callback so later code can report without null checks.
        final StartResultCallback callbackAdapter = success -> {
            if (callback != null) {
                callback.onResult(success);
            }
        };
        if (isForeground) {
            doStartForegroundService(intent, needDisplayFloatWindow, callbackAdapter);
        } else {
            final Class<? extends Service> serviceClass = residentServiceClass;
            doStartBackgroundService(intent, callbackAdapter, serviceClass);
        }
    }

    private void doStartBackgroundService(final Intent intent, final StartResultCallback callback, final Class<? extends Service> serviceClass) {
        LOG.debug("==> doStartBackgroundService " + intent);
        // Package names of the enabled notification listeners, re-parsed only when the setting changes
        String enabledListeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        HashSet<String> notificationListenerPackageNames;
        synchronized (StringHashMixer.lock) {
            // The parsed set is cached in StringHashMixer and rebuilt only when the setting string
            // changes; a null setting keeps the previous cache.
            if (enabledListeners != null && !enabledListeners.equals(StringHashMixer.enabledListenersSetting)) {
                // Entries are flattened component names joined by ':'; the -1 limit keeps empty
                // pieces, which unflattenFromString turns into null and the check below drops.
                String[] components = enabledListeners.split(":", -1);
                HashSet<String> packageNames = new HashSet<>(components.length);
                for (String component : components) {
                    ComponentName componentName = ComponentName.unflattenFromString(component);
                    if (componentName != null) {
                        packageNames.add(componentName.getPackageName());
                    }
                }
                StringHashMixer.enabledListenerPackages = packageNames;
                StringHashMixer.enabledListenersSetting = enabledListeners;
            }
            notificationListenerPackageNames = (HashSet<String>) StringHashMixer.enabledListenerPackages;
        }
        // Being an enabled notification listener counts as enough to start the service directly.
        for (String pkg : notificationListenerPackageNames) {
            if (pkg.equals(context.getPackageName())) {
                LOG.debug("==> doStartBackgroundService, Has notification access permission already");
                callback.onResult(startServiceSafely(context, intent));
                return;
            }
        }
        if (residentServiceClass != null) {
            List<ActivityManager.RunningServiceInfo> runningServiceInfoList = activityManager.getRunningServices(Integer.MAX_VALUE);
            for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServiceInfoList) {
                LOG.debug("Running service: " + runningServiceInfo.service.getClassName());
                // Only a foreground entry whose class name matches the resident service counts.
                if (runningServiceInfo.foreground && residentServiceClass.getName().equals(runningServiceInfo.service.getClassName())) {
                    LOG.debug("==> doStartBackgroundService, Resident service is currently running");
                    callback.onResult(startServiceSafely(context, intent));
                    return;
                }
            }
        }
        // An app in the foreground may start the service directly.
        if (DeviceUtils.isAppInForeground(true)) {
            LOG.debug("==> doStartBackgroundService, app is foreground");
            callback.onResult(startServiceSafely(context, intent));
        } else {
            if (residentServiceChecker != null && !residentServiceChecker.canStartForeground()) {
                LOG.debug("==> doStartBackgroundService, resident service is disabled");
                callback.onResult(false);
                return;
            }
            if (serviceClass == null) {
                LOG.debug("==> doStartBackgroundService, resident service is null");
                callback.onResult(false);
                return;
            }
            // The requested intent starts only after the resident service has started; a failure
            // at either step reports false.
            doStartForegroundService(new Intent(context, serviceClass).setAction("action_start_resident_service"), false, 
                    // Once the resident service runs in the foreground, the original intent may start.
                    success -> callback.onResult(success && startServiceSafely(context, intent)));
        }
    }

    @SuppressLint("MissingPermission")
    public void doStartForegroundService(final Intent intent, final boolean needDisplayFloatWindow, final StartResultCallback callback) {
        boolean foregroundStartResult = false;
        String token = UUID.randomUUID().toString();
        // A float-window request skips the permission check; any exception thrown here falls
        // through to the alarm path.
        if (needDisplayFloatWindow || canStartForegroundService()) {
            LOG.debug("==> doStartForegroundService, start foreground service directly");
            intent.putExtra("fgs:start_token", token);
            try {
                context.startForegroundService(intent);
                foregroundStartResult = true;
            } catch (final Exception e) {
                LOG.error("Fail to start foreground service", e);
                ExceptionReporter.getInstance().reportException(e);
            }
        }
        if (!foregroundStartResult) {
            AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            // Below Android 12, exact alarms need no grant; from 12 on, canScheduleExactAlarms
            // must allow them.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
                LOG.debug("==> doStartForegroundService, using exact alarm");
                foregroundStartResult = true;
                intent.putExtra("fgs:start_token", token);
                // Fires 100 ms from now. Example: a current time of 1000 ms gives a trigger time
                // of 1100 ms.
                long triggerAtMillis = System.currentTimeMillis() + 100L;
                // The token's hash is the request code, so separate starts normally get separate
                // PendingIntents.
                @SuppressLint("WrongConstant") PendingIntent pendingIntent = PendingIntent.getForegroundService(context, token.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE);
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            }
        }
        if (foregroundStartResult) {
            // A false result is reported only if the token is still pending, so a start that is
            // confirmed in time skips this.
            Runnable runnable = () -> {
                // Still pending means the service did not start in time.
                if (pendingCallbacks.remove(token) != null) {
                    LOG.debug("==> doStartForegroundService, timeout: " + intent);
                    callback.onResult(false);
                }
            };
            handler.postDelayed(runnable, 10000L);
            ForegroundStarter foregroundStarter = new ForegroundStarter(this, intent, needDisplayFloatWindow, callback);
            pendingCallbacks.put(token, foregroundStarter);
            return;
        }
        // Reached only when neither a direct start nor an exact alarm was possible.
        LOG.debug("no permission, start may crash, so return failed");
        callback.onResult(false);
    }

    /**
     * Returns false only on Android 12+ for an app that targets 12+, lacks the overlay permission,
     * is not exempt from battery optimization and is in the background. Example: target 33, no
     * overlay permission, battery-optimized and backgrounded gives false; the same app in the
     * foreground gives true.
     */
    public boolean canStartForegroundService() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.S) {
            if (context.checkSelfPermission(Manifest.permission.SYSTEM_ALERT_WINDOW) != PackageManager.PERMISSION_GRANTED) {
                PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
                if (!powerManager.isIgnoringBatteryOptimizations(context.getPackageName())) {
                    return DeviceUtils.isAppInForeground(true);
                }
            }
            return true;
        }
        return true;
    }

    /**
     * startService throws IllegalStateException when a backgrounded app on Android 8+ may not
     * start a service; that case is logged, reported and returned as false. Other exceptions
     * propagate.
     */
    public static boolean startServiceSafely(@NonNull Context context, @NonNull Intent intent) {
        try {
            context.startService(intent);
            return true;
        } catch (IllegalStateException e) {
            LOG.error(null, e);
            ExceptionReporter.getInstance().reportException(e);
            return false;
        }
    }
}

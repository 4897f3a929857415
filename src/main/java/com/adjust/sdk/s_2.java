/*
 * Background task dispatcher keyed by an integer type fixed at construction; run() performs one
 * action with the stored Context and returns. Types 1 and 2 post drama notifications, 3 trims
 * active notifications down to a remote-config limit, 4, 6 and 7 hand the Context to library entry
 * points, and 5 syncs app locales into the platform locale service. Type 8 starts type 9 on a
 * fresh single-thread executor, and 9 launches background initialization there.
 */
package com.adjust.sdk;

import app.codec.SortComparator;

import app.collection.ElementSet;
import app.collection.ElementSetIterator;

import app.compat.BottomSheetDialogComponent;
import app.compat.LocaleListHelper;
import app.compat.LocaleManagerHelper;
import app.compat.StrictModeHelper;

import app.core3.AppLogger;

import app.drama.DramaRemoteConfigHelper;

import app.locale.LocaleListWrapper;
import app.locale.PlatformLocaleList;

import app.notification.DramaNotificationHelper;
import app.notification.NotificationFilter;

import app.permission.PermissionChecker;

import app.remoteconfig.RemoteConfig;

import app.startup.BackgroundInitializer;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.service.notification.StatusBarNotification;

import com.chartboost.sdk.Chartboost;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import net.pubnative.lite.sdk.utils.SoundUtils;
import net.pubnative.lite.sdk.vpaid.utils.FileUtils;

/**
 * One Runnable whose work is chosen by b, which lets a single class serve several posted tasks.
 */
public final class s_2 implements Runnable {
    /**
     * Selects the branch of run(); values outside 1 to 9, including 0, match no case, so run()
     * does nothing.
     */
    public final int b;
    public final Context c;

    public s_2(Context context, int type) {
        this.b = type;
        this.c = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 1:
                // Types 1 and 2 differ only in which helper they call; both pass the literal
                // "test".
                DramaNotificationHelper.sendNotification(this.c, "test");
                return;
            case 2:
                DramaNotificationHelper.sendRecommendedDramaNotification(this.c, "test");
                return;
            case 3: {
                Context context = this.c;
                AppLogger remoteConfigLog = DramaRemoteConfigHelper.log;
                // Upper bound on non-ongoing notifications kept alive, read from the app namespace
                // of remote config with 5 passed alongside the key.
                long maxCount = RemoteConfig.getInstance().getLong(5L, "app", "DramaNotifyAliveMaxCount");
                AppLogger logger = DramaNotificationHelper.logger;
                NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
                // getActiveNotifications lists this app's own posted notifications; when it
                // returns null, no trimming happens at all.
                StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
                if (activeNotifications != null) {
                    logger.debug("ensureNotTooMuchNotifications, active notification count: " + activeNotifications.length + ", max count: " + maxCount);
                    // The list is filtered and sorted before counting, so which notifications
                    // survive depends on the comparator's order: the first maxCount dismissible
                    // entries are kept.
                    List list = (List) Arrays.asList(activeNotifications).stream().filter(new NotificationFilter(0)).collect(Collectors.toList());
                    list.sort(new SortComparator(22));
                    ArrayList dismissIds = new ArrayList();
                    int dismissibleCount = 0;
                    for (StatusBarNotification notification : (List<StatusBarNotification>) list) {
                        logger.debug("id: " + notification.getId() + ", is ongoing: " + notification.isOngoing() + ", post time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Long.valueOf(notification.getPostTime())));
                        // Because && short-circuits, dismissibleCount grows only for non-ongoing
                        // notifications, and ongoing ones are never counted or cancelled. Example:
                        // with maxCount 2 and sorted entries A, B (ongoing), C, D, the counts run
                        // 1, skip, 2, 3, so only D is queued for cancel.
                        if (!notification.isOngoing() && (dismissibleCount = dismissibleCount + 1) > maxCount) {
                            dismissIds.add(Integer.valueOf(notification.getId()));
                        }
                    }
                    logger.debug("To dismiss notification count: " + dismissIds.size());
                    Iterator it = dismissIds.iterator();
                    while (it.hasNext()) {
                        Integer id = (Integer) it.next();
                        logger.debug("Dismiss notification id: " + id);
                        notificationManager.cancel(id.intValue());
                    }
                }
                return;
            }
            case 4:
                Chartboost.a(this.c);
                return;
            case 5: {
                // Writes the stored app locales to the locale service before enabling the holder service
                Context context = this.c;
                int sdkInt = Build.VERSION.SDK_INT;
                // Below API 33 the component and locale work is skipped, but localesSynced is
                // still set at the end.
                if (sdkInt >= 33) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // 1 is COMPONENT_ENABLED_STATE_ENABLED; once this branch has enabled the
                    // holder service, later runs skip the locale sync.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        LocaleListWrapper appLocales;
                        resolved: {
                            if (sdkInt >= 33) {
                                ElementSet instances = StrictModeHelper.activeInstances;
                                ElementSetIterator iterator = new ElementSetIterator(instances);
                                // Scans weakly held helper instances, skipping collected ones and
                                // ones with no context; the first usable one supplies the locale
                                // service. If that service is null, or no instance qualifies, the
                                // result falls back to EMPTY.
                                while (true) {
                                    Object localeManager;
                                    if (iterator.hasNext()) {
                                        StrictModeHelper strictModeHelper = (StrictModeHelper) ((WeakReference) iterator.next()).get();
                                        if (strictModeHelper == null) {
                                            continue;
                                        }
                                        Context helperContext = ((BottomSheetDialogComponent) strictModeHelper).context;
                                        if (helperContext == null) {
                                            continue;
                                        }
                                        localeManager = helperContext.getSystemService("locale");
                                    } else {
                                        localeManager = null;
                                    }
                                    if (localeManager != null) {
                                        LocaleList locales = LocaleManagerHelper.getLocales(localeManager);
                                        appLocales = new LocaleListWrapper(new PlatformLocaleList(locales));
                                        break resolved;
                                    }
                                    break;
                                }
                                appLocales = LocaleListWrapper.EMPTY;
                            } else {
                                appLocales = StrictModeHelper.appLocales;
                                if (appLocales == null) {
                                    appLocales = LocaleListWrapper.EMPTY;
                                }
                            }
                        }
                        // Stored locales are written to the platform only when it currently
                        // reports none, so locales already set there are never overwritten.
                        if (appLocales.impl.localeList.isEmpty()) {
                            String storedLocales = PermissionChecker.readStoredLocales(context);
                            Object systemService = context.getSystemService("locale");
                            if (systemService != null) {
                                LocaleManagerHelper.setLocales(systemService, LocaleListHelper.forLanguageTags(storedLocales));
                            }
                        }
                        // Enables the holder service with flag 1 (DONT_KILL_APP) whether or not
                        // locales were written, which marks the sync as done for future runs.
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Set on every path through type 5, including API levels below 33.
                StrictModeHelper.localesSynced = true;
                return;
            }
            case 6:
                SoundUtils.a(this.c);
                return;
            case 7:
                FileUtils.a(this.c);
                return;
            case 8:
                // Core size 0, maximum 1 and zero keep-alive: the pool starts one worker for this
                // task, so type 9 runs off the calling thread, and the worker exits once idle.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new s_2(this.c, 9));
                return;
            case 9:
                // Passing Runnable::run as the executor makes the initializer's work run directly
                // on the current worker thread.
                BackgroundInitializer.start(this.c, Runnable::run, BackgroundInitializer.defaultCallback, false);
                return;
        }
    }
}

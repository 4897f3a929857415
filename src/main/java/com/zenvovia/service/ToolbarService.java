/*
 * Foreground service that keeps an ongoing toolbar notification with shortcut buttons into
 * LandingActivity, each launch tagged by a "start_from" extra. showForegroundNotification rebuilds
 * the whole notification from bigImage, smallImage and continueWatch on each call and reposts it
 * under id 1002, so changes to those fields show only on the next rebuild. The notification is
 * rebuilt on create, on onServiceStart and, on Android 13 and later, after the user dismisses it
 * if remote config allows. While the service is alive, a Timer posts a RefreshTask every hour, and
 * every start command runs a ServiceInitTask.
 */
package com.zenvovia.service;

import app.core3.AppContextHolder;
import app.core3.AppLogger;
import core.TaskExecutors;

import refresh.RefreshTask;

import app.remoteconfig.RemoteConfig;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import watch.ContinueWatchState;

import com.zenvovia.R;
import com.zenvovia.activities.LandingActivity;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import app.util.BaseToolbarService;

import startup.ServiceInitTask;

import compat.ReceiverCompat;

import resources.ResourceColors;

import platform.ChannelDefaults;

import notification.ChannelFactory;
import notification.ChannelSettings;

import channels.ChannelPresets;

public class ToolbarService extends BaseToolbarService {

    public static final AppLogger LOGGER = AppLogger.forClass(ToolbarService.class);

    /**
     * Banner for the expanded layout; null switches that layout to its "for you" variant.
     */
    public Bitmap bigImage = null;
    /**
     * Thumbnail for the collapsed layout; null hides it.
     */
    public Bitmap smallImage = null;
    /**
     * Drama and episode behind the continue-watch text and link; this field and its dramaInfo may
     * each be null.
     */
    public ContinueWatchState continueWatch = null;
    public Timer refreshTimer;

    /**
     * Set only on Android 13 and later and null otherwise, which onDestroy uses to decide whether
     * to unregister.
     */
    public NotificationReceiver notificationReceiver;

    @Override
    public final ServiceHolder createBinder() {
        return new ServiceHolder(this);
    }

    @Override
    public final void onServiceStart() {

        showForegroundNotification();
    }

    public final void showForegroundNotification() {

        LOGGER.debug("createUpdateNotificationChannel");
        // Notification channels exist only from Android 8 (O), so older devices skip this step,
        // and NotificationCompat ignores the channel id there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                NotificationChannel channel = ChannelFactory.create(getString(R.string.notification_toolbar_channel_name));
                ChannelDefaults.apply(channel);
                ChannelPresets.apply(channel);
                ChannelSettings.apply(channel);
                // The same remote config flag, default false, sets lock-screen visibility for both
                // the channel and the notification: true gives PUBLIC, while false or an absent
                // key gives SECRET.
                int show = RemoteConfig.getInstance().getBoolean(
                        "app", "ShowToolbarOnLockScreen", false) ?
                        Notification.VISIBILITY_PUBLIC : Notification.VISIBILITY_SECRET;
                channel.setLockscreenVisibility(show);

                manager.createNotificationChannel(channel);
            }
        }

        Intent i = new Intent(this, LandingActivity.class);
        i.putExtra("start_from", "from_toolbar_notification_link");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Each PendingIntent gets a random request code because PendingIntents that differ only in
        // their extras count as the same one. Distinct codes keep the shortcuts from overwriting
        // each other's "start_from" through FLAG_UPDATE_CURRENT. Android 12 (S) and later require
        // an explicit mutability flag, so FLAG_IMMUTABLE is added there.
        PendingIntent pi = PendingIntent.getActivity(this, new Random().nextInt(), i,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                        : PendingIntent.FLAG_UPDATE_CURRENT);

        i = new Intent(this, LandingActivity.class);
        i.putExtra("start_from", "from_notification_continue_watch");
        // The drama id extra is added only when a continue-watch drama is known; without it the
        // intent still opens LandingActivity tagged as continue-watch.
        if (continueWatch != null && continueWatch.dramaInfo != null) {
            i.putExtra("drama_id_from_notification", continueWatch.dramaInfo.getJowoVid());
        }
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent piForImage = PendingIntent.getActivity(this, new Random().nextInt(), i,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                        : PendingIntent.FLAG_UPDATE_CURRENT);

        i = new Intent(this, LandingActivity.class);
        i.putExtra("start_from", "from_notification_hot");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent piHome = PendingIntent.getActivity(this, new Random().nextInt(), i,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                        : PendingIntent.FLAG_UPDATE_CURRENT);

        i = new Intent(this, LandingActivity.class);
        i.putExtra("start_from", "from_notification_for_you");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent piForYou = PendingIntent.getActivity(this, new Random().nextInt(), i,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                        : PendingIntent.FLAG_UPDATE_CURRENT);

        i = new Intent(this, LandingActivity.class);
        i.putExtra("start_from", "from_notification_fav");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent piFav = PendingIntent.getActivity(this, new Random().nextInt(), i,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                        : PendingIntent.FLAG_UPDATE_CURRENT);

        i = new Intent(this, LandingActivity.class);
        i.putExtra("start_from", "from_notification_search");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent piSearch = PendingIntent.getActivity(this, new Random().nextInt(), i,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                        : PendingIntent.FLAG_UPDATE_CURRENT);

        // In the collapsed layout, the thumbnail and its continue-watch link appear only when
        // smallImage is set, while the four shortcut buttons are always wired.
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.toolbar_small);
        if (smallImage == null) {
            remoteViews.setViewVisibility(R.id.small_image, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.small_image, View.VISIBLE);
            remoteViews.setImageViewBitmap(R.id.small_image, smallImage);
            remoteViews.setOnClickPendingIntent(R.id.small_image, piForImage);
        }
        remoteViews.setOnClickPendingIntent(R.id.small_home, piHome);
        remoteViews.setOnClickPendingIntent(R.id.small_for_you, piForYou);
        remoteViews.setOnClickPendingIntent(R.id.small_fav, piFav);
        remoteViews.setOnClickPendingIntent(R.id.small_search, piSearch);

        RemoteViews bigRemoteViews = new RemoteViews(getPackageName(), R.layout.toolbar_big);
        // In the expanded layout without a banner, the image area shows a "for you" prompt and
        // opens for-you; with a banner, it shows continue-watch text and opens the continue-watch
        // intent.
        if (bigImage == null) {
            bigRemoteViews.setViewVisibility(R.id.banner, View.GONE);

            bigRemoteViews.setTextViewText(R.id.text_continue_watch, getString(R.string.notification_for_you));
            bigRemoteViews.setTextViewText(R.id.text_intro, getString(R.string.notification_click_here));
            bigRemoteViews.setOnClickPendingIntent(R.id.layout_image, piForYou);
        } else {
            bigRemoteViews.setViewVisibility(R.id.banner, View.VISIBLE);
            bigRemoteViews.setImageViewBitmap(R.id.banner, bigImage);
            bigRemoteViews.setTextViewText(R.id.text_continue_watch, getString(R.string.notification_swipe_left_down));

            String title = "";
            // When continueWatch or its dramaInfo is missing, the title is empty and the episode
            // is 1. An episode of 0 also becomes 1, while an episode of 3 shows as 3.
            int episode = 1;
            if (continueWatch != null && continueWatch.dramaInfo != null) {
                title = continueWatch.dramaInfo.getName();
                episode = continueWatch.episode != 0 ? continueWatch.episode : 1;
            }
            bigRemoteViews.setTextViewText(R.id.text_intro,
                    getString(R.string.notification_continue_watch, episode, title));
            bigRemoteViews.setOnClickPendingIntent(R.id.layout_image, piForImage);
        }
        bigRemoteViews.setOnClickPendingIntent(R.id.big_home, piHome);
        bigRemoteViews.setOnClickPendingIntent(R.id.big_for_you, piForYou);
        bigRemoteViews.setOnClickPendingIntent(R.id.big_fav, piFav);
        bigRemoteViews.setOnClickPendingIntent(R.id.big_search, piSearch);

        // Dismissal sends this implicit broadcast to NotificationReceiver. That receiver exists
        // only on Android 13 and later, so on earlier versions nothing here reacts to a dismissal.
        Intent deleteIntent = new Intent("com.zenvovia.service.NOTIFICATION_DELETED");
        PendingIntent pendingDeleteIntent = PendingIntent.getBroadcast(this, new Random().nextInt(),
                deleteIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "toolbar");
        builder.setSmallIcon(R.drawable.ic_notify);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setColor(ResourceColors.getColor(this, R.color.primary_dark));
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        builder.setCustomContentView(remoteViews);
        builder.setCustomBigContentView(bigRemoteViews);
        builder.setContentIntent(pi);
        builder.setDeleteIntent(pendingDeleteIntent);
        builder.setOngoing(true);
        builder.setVisibility(RemoteConfig.getInstance().getBoolean(
                "app", "ShowToolbarOnLockScreen", false) ?
                Notification.VISIBILITY_PUBLIC : Notification.VISIBILITY_SECRET);
        builder.setWhen(System.currentTimeMillis());

        Notification n = builder.build();
        LOGGER.debug("startForeground");
        // The fixed id 1002 means every call replaces the shown notification instead of adding
        // another.
        startForeground(1002, n);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // The notification goes up before any other setup, since a service started in the
        // foreground must call startForeground promptly.
        showForegroundNotification();

        refreshTimer = new Timer();
        // First run is 5000 ms after creation, then every 3600000 ms (one hour). The Timer runs
        // this on its own thread, and the task only posts a RefreshTask through AppContextHolder
        // instead of refreshing there.
        refreshTimer.schedule(new TimerTask() {
                                  @Override
                                  public void run() {
                                      AppContextHolder.post(new RefreshTask(ToolbarService.this, 4));
                                  }
                              }, 5000L,
                3600000L);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zenvovia.service.NOTIFICATION_DELETED");
        // On Android 13 (TIRAMISU) and later the receiver is registered as exported through
        // ReceiverCompat; below that nothing is registered and notificationReceiver stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationReceiver = new NotificationReceiver();
            ReceiverCompat.registerExported(this, notificationReceiver, intentFilter);
        }
    }

    @Override
    public final void onDestroy() {
        // Unregisters only what onCreate registered, then clears the field so a repeated call
        // skips it.
        if (notificationReceiver != null) {
            unregisterReceiver(notificationReceiver);
            notificationReceiver = null;
        }
        // onCreate always sets refreshTimer, and cancelling it stops the hourly refresh.
        refreshTimer.cancel();

        // Passing true also removes the toolbar notification.
        stopForeground(true);

        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command, not only the first, queues a ServiceInitTask on the shared
        // executor.
        super.onStartCommand(intent, flags, startId);

        ServiceInitTask task = new ServiceInitTask(this, 4);
        TaskExecutors.executor.execute(task);

        // If the system kills the process, START_NOT_STICKY means the service is not recreated
        // until something starts it again.
        return START_NOT_STICKY;
    }

    /**
     * Binder that hands the service instance itself to bound clients through getService.
     */
    public static final class ServiceHolder extends Binder {

        public final BaseToolbarService service;

        public ServiceHolder(BaseToolbarService service) {
            this.service = service;
        }

        @Override
        public final BaseToolbarService getService() {
            return service;
        }
    }

    public final class NotificationReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only the dismiss action is handled. An absent RestartToolbarWhenDismiss flag
            // defaults to true, so the toolbar is rebuilt and reposted unless remote config sets
            // the flag to false.
            if (intent != null && "com.zenvovia.service.NOTIFICATION_DELETED".equals(intent.getAction())) {
                if (RemoteConfig.getInstance().getBoolean(
                        "app", "RestartToolbarWhenDismiss", true)) {
                    showForegroundNotification();
                }
            }
        }
    }
}

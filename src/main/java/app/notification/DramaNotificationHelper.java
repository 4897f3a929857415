/*
 * Builds and posts local drama notifications along two paths. The first is a next-day follow-up
 * for the latest unpushed drama in watch history, limited to once per 24 hours. The second is a
 * random pick from the cached hot block. Each path fills a holder with title, text, drama id,
 * cover bitmap and, for the follow-up, a button label, then passes it to a task through
 * AppContextHolder.execute. showDramaNotification takes a filled AdRouter and builds the channel,
 * landing PendingIntent, custom collapsed, expanded and heads-up views, then posts it and logs an
 * event. Cover loading blocks the calling thread, and the static callback must be assigned before
 * any notification is shown.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.ads.core.AdRouter;
import app.analytics.EventTracker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.ads.util.ListenerBridge;
import app.remoteconfig.RemoteConfig;
import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.core.TaggedHolder;
import app.drama.db.DramaDatabase;
import app.drama.db.DramaHistoryDao;
import app.drama.db.EpisodeProgressDao;
import app.delegate.DramaAppDelegate;
import app.drama.DramaCacheController;
import app.drama.DramaConfig;
import app.drama.DramaDataController;
import app.drama.DramaRecommendationController;
import app.drama.EpisodeProgressRepository;
import app.drama.ReduceFunction;
import enums.EnumOrdinals;
import app.content.model.BlockInfo;
import app.content.model.BlockParseException;
import app.content.model.BlockType;
import app.content.model.ContentItem;
import app.util.LocaleUtils;

import com.adjust.sdk.s_2;
import com.telterel.core.model.EpisodeProgressInfo;
import com.ironsource.ei_2;
import com.zenvovia.activities.LandingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

import you.drama.shorts.R;

/**
 * Abstract, with only static members, so it works as a namespace and is never instantiated in the
 * code shown.
 */
public abstract class DramaNotificationHelper {
    public static final AppLogger logger = new AppLogger("DramaNotificationHelper");
    /**
     * A fixed pool of three worker threads shared by every caller of this class.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * Pairs by index with notificationContentIds: both arrays hold 34 entries, so the title at
     * position i goes with the content at position i.
     */
    public static final int[] notificationTitleIds = {
            R.string.drama_notification_popular_recommendation_1_title,
            R.string.drama_notification_popular_recommendation_2_title,
            R.string.drama_notification_popular_recommendation_3_title,
            R.string.drama_notification_new_drama_title,
            R.string.drama_notification_other_reminders_1_title,
            R.string.drama_notification_other_reminders_2_title,
            R.string.drama_notify_title_1,
            R.string.drama_notify_title_2,
            R.string.drama_notify_title_3,
            R.string.drama_notify_title_4,
            R.string.drama_notify_title_5,
            R.string.drama_notify_title_6,
            R.string.drama_notify_title_7,
            R.string.drama_notify_title_8,
            R.string.drama_notify_title_9,
            R.string.drama_notify_title_10,
            R.string.drama_notify_title_11,
            R.string.drama_notify_title_12,
            R.string.drama_notify_title_13,
            R.string.drama_notify_title_14,
            R.string.drama_notify_title_15,
            R.string.drama_notify_title_16,
            R.string.drama_notify_title_17,
            R.string.drama_notify_title_18,
            R.string.drama_notify_title_19,
            R.string.drama_notify_title_20,
            R.string.drama_notify_title_21,
            R.string.drama_notify_title_22,
            R.string.drama_notify_title_23,
            R.string.drama_notify_title_24,
            R.string.drama_notify_title_25,
            R.string.drama_notify_title_26,
            R.string.drama_notify_title_27,
            R.string.drama_notify_title_28
    };

    public static final int[] notificationContentIds = {
            R.string.drama_notification_popular_recommendation_1_content,
            R.string.drama_notification_popular_recommendation_2_content,
            R.string.drama_notification_popular_recommendation_3_content,
            R.string.drama_notification_new_drama_content,
            R.string.drama_notification_other_reminders_1_content,
            R.string.drama_notification_other_reminders_2_content,
            R.string.drama_notify_message_1,
            R.string.drama_notify_message_2,
            R.string.drama_notify_message_3,
            R.string.drama_notify_message_4,
            R.string.drama_notify_message_5,
            R.string.drama_notify_message_6,
            R.string.drama_notify_message_7,
            R.string.drama_notify_message_8,
            R.string.drama_notify_message_9,
            R.string.drama_notify_message_10,
            R.string.drama_notify_message_11,
            R.string.drama_notify_message_12,
            R.string.drama_notify_message_13,
            R.string.drama_notify_message_14,
            R.string.drama_notify_message_15,
            R.string.drama_notify_message_16,
            R.string.drama_notify_message_17,
            R.string.drama_notify_message_18,
            R.string.drama_notify_message_19,
            R.string.drama_notify_message_20,
            R.string.drama_notify_message_21,
            R.string.drama_notify_message_22,
            R.string.drama_notify_message_23,
            R.string.drama_notify_message_24,
            R.string.drama_notify_message_25,
            R.string.drama_notify_message_26,
            R.string.drama_notify_message_27,
            R.string.drama_notify_message_28
    };

    /**
     * Holds nothing until assigned from outside this class; showDramaNotification casts its
     * delegate to DramaAppDelegate, so it must be non-null and of that type before a notification
     * is shown.
     */
    public static ListenerBridge callback;

    /**
     * Loads a cover as a bitmap, first center-cropped and then given 6 dp rounded corners, in that
     * order. Returns null when the load fails or the thread is interrupted, so callers must handle
     * a missing image.
     */
    public static Bitmap loadCoverBitmap(Context context, String coverUrl) {
        RequestOptions requestOptions = new RequestOptions().transform(
                new CenterCrop(),
                new RoundedCorners(LocaleUtils.dpToPx(6.0F))
        );

        try {
            // submit with Integer.MIN_VALUE for both sides asks Glide for the original size. get()
            // waits for the load, so this runs on a background thread and never on the main
            // thread.
            return Glide.with(context)
                    .asBitmap()
                    .apply(requestOptions)
                    .load(coverUrl)
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
        } catch (ExecutionException | InterruptedException e) {
            logger.error(null, e);
            return null;
        }
    }

    /**
     * Returns false without posting when the last follow-up was under 24 hours ago or no history
     * exists. Otherwise it marks a drama as pushed, fills an AdRouter and queues the task,
     * returning true so sendNotification skips the recommendation path.
     */
    public static boolean sendFollowDramaNextDayNotification(Context context, String scene) {
        logger.debug("sendContinueToWatchNotificationAsync, scene: " +scene);

        // With no stored time the default is 0, so the first ever call is always outside the
        // window.
        SharedPreferences prefs = context.getSharedPreferences("drama_shorts_config", Context.MODE_PRIVATE);
        long lastShowTime = prefs != null ? prefs.getLong("last_follow_drama_notification_show_time", 0) : 0;
        // 1000*60*60*24 is 86,400,000 ms, one day, and it fits in an int. For example, a last show
        // 10 hours ago is skipped unless scene is "test". scene is only dereferenced inside the
        // window, but it must then be non-null.
        if (System.currentTimeMillis() - lastShowTime <= 1000 * 60 * 60 * 24 && !scene.equals("test")){
            logger.debug("In interval, skip sendFollowDramaNextDayNotificationAsync");
            return false;
        }

        DramaHistoryDao dramaHistoryDao = new DramaHistoryDao(context);

        // An empty or null id means no history row is still eligible to be pushed.
        String latestPushableDramaId = dramaHistoryDao.getLatestPushableId();
        if (TextUtils.isEmpty(latestPushableDramaId)) {
            // When every row is already pushed, all flags are reset so the cycle starts again. For
            // example, with three dramas all pushed, all three become eligible and the latest one
            // is picked again.
            SQLiteDatabase database = dramaHistoryDao.b.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("has_pushed", false);
            database.update("drama_history", values, null, null);

            latestPushableDramaId = dramaHistoryDao.getLatestPushableId();
            // Still empty after the reset means the history table has no rows at all.
            if (TextUtils.isEmpty(latestPushableDramaId)) {
                logger.debug("no data in drama play history table or has pushed all");
                return false;
            }
        }
        SQLiteDatabase database = dramaHistoryDao.b.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("has_pushed", 1);
        // The chosen drama is flagged before the notification is built, so a later failure does
        // not make it eligible again until the next full reset.
        database.update("drama_history", values, "drama_id = ? ", new String[]{latestPushableDramaId});

        int[] titleStringIds = new int[]{R.string.drama_notification_next_day_1_title, R.string.drama_notification_next_day_2_title};
        int[] contentStringIds = new int[]{R.string.drama_notification_next_day_1_content, R.string.drama_notification_next_day_2_content};

        // The AdRouter holder carries everything showDramaNotification reads: holderA title,
        // holderB content, holderC drama id, holderD button text and holderE cover bitmap.
        AdRouter adRouter = new AdRouter(10);
        ContentItem drama = null;
        String dramaName = null;

        // The lookup sits inside a try, so a RuntimeException leaves drama null and falls through
        // to the default name with no cover.
        try {
            drama = DramaDataController.getInstance(context).getDramaById(latestPushableDramaId);
            if (drama != null) {
                adRouter.holderE = loadCoverBitmap(context, drama.getCoverUrl());
                dramaName = drama.getName();
                logger.debug("sendFollowDramaNextDayNotificationAsync > sending normal drama notification...");
            }
        } catch (RuntimeException e) {
            logger.error(null, e);
        }

        // The fallback covers both a missing drama and a failed lookup.
        if (dramaName == null) {
            dramaName = "Hot Drama";
        }

        if (drama != null && !drama.getIds().isEmpty()) {
            ((BlockInfo) drama.getIds().get(0)).getName();
        }

        // Title and content read the same preference key, so they always come from the same slot.
        // For example, a stored index of 3 gives 3 % 2 = 1, which selects the second title and the
        // second content.
        int titleIndex = 0;
        SharedPreferences quot = context.getSharedPreferences("drama_shorts_config", Context.MODE_PRIVATE);
        if (quot != null) {
            titleIndex = quot.getInt("drama_reminder_notification_index", 0);
        }
        // The string resource is formatted with the drama name as its argument.
        adRouter.holderA = context.getString(titleStringIds[titleIndex % 2], dramaName);

        int contentIndex = 0;
        SharedPreferences quot2 = context.getSharedPreferences("drama_shorts_config", Context.MODE_PRIVATE);
        if (quot2 != null) {
            contentIndex = quot2.getInt("drama_reminder_notification_index", 0);
        }
        adRouter.holderB = context.getString(contentStringIds[contentIndex % 2], dramaName);

        adRouter.holderC = latestPushableDramaId;
        adRouter.holderD = context.getString(R.string.continue_watching);

        SQLiteOpenHelper dramaDatabase = DramaDatabase.getInstance(context.getApplicationContext());
        context.getApplicationContext();

        int lastWatchIndex = 0;
        // Reads ep_number from the first play_progress row for this drama; with no row,
        // lastWatchIndex stays 0.
        Cursor cursor = dramaDatabase.getReadableDatabase().query(
                "play_progress",
                null,
                "drama_id = ? ",
                new String[]{latestPushableDramaId},
                null,
                null,
                null
        );
        try {
            if (cursor.moveToFirst()) {
                lastWatchIndex = cursor.getInt(cursor.getColumnIndexOrThrow("ep_number"));
            }
        } finally {
            // Closing in finally releases the cursor even if getColumnIndexOrThrow throws for a
            // missing column.
            cursor.close();
        }

        if (lastWatchIndex >= 0) {
            new EpisodeProgressDao(context, 1).getLastEpisodeProgress(lastWatchIndex, latestPushableDramaId);
        }

        // The filled AdRouter is handed off together with the scene; true is returned once the
        // task is queued, not once the notification is shown.
        AppContextHolder.execute(new ei_2(context, adRouter, scene, 15));
        return true;
    }

    /**
     * Builds and posts one notification from a filled AdRouter. style 1 forces layout variant 2,
     * and any other value picks a variant at random. from selects the analytics type and is
     * forwarded to the landing screen.
     */
    public static void showDramaNotification(Context context, String from, int style,
                                             AdRouter adRouter,
                                             String scene) {
        logger.debug("sendDramaNotification drama id: " + adRouter.holderC + ", scene: " + scene + ", from: " + from + ", title: " + adRouter.holderA + ", content: " + adRouter.holderB + ", buttonText: " + adRouter.holderD);
        // The id comes from the drama id's hash, so posting the same drama again replaces its
        // earlier notification. Math.abs leaves Integer.MIN_VALUE negative, so the id can still be
        // negative.
        int notificationId = Math.abs(((String) adRouter.holderC).hashCode());
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Each drama gets its own high-importance channel named "drama_" plus the id. Creating a
        // channel that already exists does not reset the user's settings for it.
        String channelId = "drama_" + notificationId;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager.createNotificationChannel(channel);
        }

        int notificationStyle;
        if (style == 1) {
            notificationStyle = 2;
        } else {
            // nextInt(2) picks index 0 or 1 of the array that EnumOrdinals.values(2) returns.
            Random random = new Random();
            notificationStyle = EnumOrdinals.values(2)[random.nextInt(2)];
        }

        int styleOrdinal = EnumOrdinals.ordinal(notificationStyle);
        // callback is a static field that must be assigned before this runs; its delegate
        // supplies the context for the landing intent.
        Intent landingIntent = new Intent(((DramaAppDelegate) callback.delegate).application, LandingActivity.class);
        landingIntent.putExtra("from", from);
        landingIntent.putExtra("drama_id", (String) adRouter.holderC);
        landingIntent.putExtra("scene", scene);
        // The landing screen receives "a" when the style ordinal is below 1 and "b" otherwise.
        landingIntent.putExtra("style", styleOrdinal < 1 ? "a" : "b");
        landingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Random randomRequestCode = new Random();
        // A random request code keeps this PendingIntent distinct from earlier ones, so they do
        // not overwrite each other's extras.
        int requestCode = randomRequestCode.nextInt(Integer.MAX_VALUE);
        // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added only
        // there.
        int pendingIntentFlag = Build.VERSION.SDK_INT >= 31
                ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_UPDATE_CURRENT
                : PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, landingIntent, pendingIntentFlag);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle((String) adRouter.holderA);
        builder.setContentText((String) adRouter.holderB);
        builder.setTicker((String) adRouter.holderA);
        builder.setColor(context.getColor(R.color.th_primary));
        builder.setContentIntent(pendingIntent);
        // High priority, in line with the high-importance channel for pre-channel behaviour.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // Auto-cancel here; only-alert-once below.
        builder.setAutoCancel(true);

        // For one maker the timestamp is set a year ahead; setShowWhen(false) below keeps that
        // time from being displayed.
        long whenTime;
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase("samsung")) {
            long now = System.currentTimeMillis();
            whenTime = TimeUnit.DAYS.toMillis(365L) + now;
        } else {
            whenTime = System.currentTimeMillis();
        }
        builder.setWhen(whenTime);

        builder.setShowWhen(false);
        builder.setOnlyAlertOnce(true);
        // Each drama gets its own group key, built from the same id as the channel.
        builder.setGroup("group_" + notificationId);
        builder.setVisibility(1);
        builder.setDefaults(1);

        int layoutResId = 0;
        // Only variants 1 and 2 have layouts; any other value reaches throw null, which throws a
        // NullPointerException.
        switch (notificationStyle) {
            case 1:
                layoutResId = R.layout.keep_view_drama_notification_type0_collapsed;
                break;
            case 2:
                layoutResId = R.layout.keep_view_drama_notification_type1_collapsed;
                break;
            default:
                throw null;
        }

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutResId);
        remoteViews.setTextViewText(R.id.keep_tv_title, (String) adRouter.holderA);
        remoteViews.setTextViewText(R.id.keep_tv_content, (String) adRouter.holderB);
        // Without a cover the thumbnail is hidden rather than left empty.
        if (adRouter.holderE != null) {
            remoteViews.setImageViewBitmap(R.id.keep_iv_thumbnail, (Bitmap) adRouter.holderE);
            remoteViews.setViewVisibility(R.id.keep_iv_thumbnail, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.keep_iv_thumbnail, View.GONE);
        }
        builder.setCustomContentView(remoteViews);

        // Variant 1 has no expanded layout, so expandedLayoutResId stays 0 and no big custom view
        // is built for it.
        int expandedLayoutResId = 0;
        switch (notificationStyle) {
            case 1:
                break;
            case 2:
                expandedLayoutResId = R.layout.keep_view_drama_notification_type1_expanded;
                break;
            default:
                throw null;
        }

        RemoteViews bigRemoteViews = null;
        if (expandedLayoutResId != 0) {
            bigRemoteViews = new RemoteViews(context.getPackageName(), expandedLayoutResId);
            bigRemoteViews.setTextViewText(R.id.keep_tv_content, (String) adRouter.holderB);
            bigRemoteViews.setTextViewText(R.id.keep_tv_title, (String) adRouter.holderA);
            if (adRouter.holderE != null) {
                bigRemoteViews.setImageViewBitmap(R.id.keep_iv_thumbnail, (Bitmap) adRouter.holderE);
                bigRemoteViews.setViewVisibility(R.id.keep_iv_thumbnail, View.VISIBLE);
            } else {
                bigRemoteViews.setViewVisibility(R.id.keep_iv_thumbnail, View.GONE);
            }
            // The action label is set only when non-empty; otherwise the layout's own text stays.
            if (!TextUtils.isEmpty((String) adRouter.holderD)) {
                bigRemoteViews.setTextViewText(R.id.keep_tv_action, (String) adRouter.holderD);
            }
        }

        // With no expanded layout, a cover bitmap falls back to BigPictureStyle; with neither, no
        // expanded style is set.
        if (bigRemoteViews != null) {
            builder.setCustomBigContentView(bigRemoteViews);
        } else if (adRouter.holderE != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture((Bitmap) adRouter.holderE));
        }

        // Heads-up layout height is chosen per device maker
        if (Build.VERSION.SDK_INT >= 28) {
            // headersupLayoutResId stays 0 when no case below matches, and the collapsed view is
            // then reused for heads-up.
            int headersupLayoutResId = 0;
            String manufacturerLower = Build.MANUFACTURER.toLowerCase();
            int manufacturerStyle;

            // The maker string is compared in lower case, and the branches inside it also depend
            // on the SDK level.
            switch (manufacturerLower) {
                case "samsung":
                    if (Build.VERSION.SDK_INT >= 33) {
                        logger.debug("Build.MANUFACTURER: " + manufacturerLower + ", Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT + ", use H120dp");
                        manufacturerStyle = 4;
                    } else {
                        logger.debug("Build.MANUFACTURER: " + manufacturerLower + ", Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT + ", use H48dp");
                        manufacturerStyle = 1;
                    }
                    break;
                case "sony":
                    logger.debug("Build.MANUFACTURER: " + manufacturerLower + ", use H48dp");
                    manufacturerStyle = 1;
                    break;
                case "xiaomi":
                    if (Build.VERSION.SDK_INT <= 34) {
                        logger.debug("Build.MANUFACTURER: " + manufacturerLower + ", Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT + ", use H90dp_WithBottomGap");
                        manufacturerStyle = 3;
                    } else {
                        manufacturerStyle = 2;
                    }
                    break;
                default:
                    logger.debug("Build.MANUFACTURER: " + manufacturerLower + ", use H90dp");
                    manufacturerStyle = 2;
                    break;
            }

            // Ordinals 1, 2 and 3 select the 90 dp, 90 dp with bottom gap and 110 dp heads-up
            // layouts. Any other ordinal sets no layout.
            switch (EnumOrdinals.ordinal(manufacturerStyle)) {
                case 1:
                    switch (notificationStyle) {
                        case 1:
                            headersupLayoutResId = R.layout.keep_view_drama_notification_type0_headersup_h90dp;
                            break;
                        case 2:
                            headersupLayoutResId = R.layout.keep_view_drama_notification_type1_headersup_h90dp;
                            break;
                        default:
                            throw null;
                    }
                    break;
                case 2:
                    switch (notificationStyle) {
                        case 1:
                            headersupLayoutResId = R.layout.keep_view_drama_notification_type0_headersup_h90dp_bottom_gap;
                            break;
                        case 2:
                            headersupLayoutResId = R.layout.keep_view_drama_notification_type1_headersup_h90dp_bottom_gap;
                            break;
                        default:
                            throw null;
                    }
                    break;
                case 3:
                    switch (notificationStyle) {
                        case 1:
                            headersupLayoutResId = R.layout.keep_view_drama_notification_type0_headersup_h110dp;
                            break;
                        case 2:
                            headersupLayoutResId = R.layout.keep_view_drama_notification_type1_headersup_h110dp;
                            break;
                        default:
                            throw null;
                    }
                    break;
            }

            if (headersupLayoutResId != 0) {
                RemoteViews headersupRemoteViews = new RemoteViews(context.getPackageName(), headersupLayoutResId);
                headersupRemoteViews.setTextViewText(R.id.keep_tv_title, (String) adRouter.holderA);
                headersupRemoteViews.setTextViewText(R.id.keep_tv_content, (String) adRouter.holderB);
                if (adRouter.holderE != null) {
                    headersupRemoteViews.setImageViewBitmap(R.id.keep_iv_thumbnail, (Bitmap) adRouter.holderE);
                    headersupRemoteViews.setViewVisibility(R.id.keep_iv_thumbnail, View.VISIBLE);
                } else {
                    headersupRemoteViews.setViewVisibility(R.id.keep_iv_thumbnail, View.GONE);
                }
                remoteViews = headersupRemoteViews;
            }
        }
        // Receives either the heads-up layout built above or, below API 28 or with no match, the
        // collapsed view.
        builder.setCustomHeadsUpContentView(remoteViews);

        // The same notification id is used for posting, so a repeat for one drama replaces the
        // earlier one.
        notificationManager.notify(notificationId, builder.build());
        EventTracker eventTracker = EventTracker.getInstance();
        HashMap<String, String> params = new HashMap<>();
        // type is "recommend" only for the exact from value
        // "from_local_recommended_drama_notification"; every other source is logged as
        // "follow_drama".
        params.put("type", "from_local_recommended_drama_notification".equals(from) ? "recommend" : "follow_drama");
        params.put("style", String.valueOf(EnumOrdinals.ordinal(notificationStyle)));
        params.put("from", from);
        params.put("scene", scene);
        eventTracker.trackEvent("show_drama_notification", params);

        // Run now if remote config is ready, otherwise queue until it is
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        s_2 readyTask = new s_2(context, 3);
        if (remoteConfig.ready) {
            // Returning here keeps the task from also being queued, so it runs once.
            AppContextHolder.execute(readyTask);
            return;
        }
        // pendingListeners is shared with whoever drains it when config becomes ready, so additions
        // hold its lock.
        synchronized (remoteConfig.pendingListeners) {
            remoteConfig.pendingListeners.add(readyTask);
        }
    }

    /**
     * Sends the next-day follow-up of a drama the user watched when one is due, else a
     * recommended drama.
     */
    public static void sendNotification(Context context, String scene) {
        // Either false case, the 24-hour window or an empty history, leads to a recommendation
        // instead.
        if (!sendFollowDramaNextDayNotification(context, scene)) {
            sendRecommendedDramaNotification(context, scene);
        }
    }

    /**
     * Picks a drama from the cached hot block, skipping those whose finished progress has reached
     * their rank. It then fills a TaggedHolder and queues a task. When nothing is picked, it logs
     * errors and posts nothing.
     */
    public static void sendRecommendedDramaNotification(Context context, String scene) {
        logger.debug("sendRecommendedDramaNotification, scene: " + scene);
        logger.debug("No recommend drama cache, request now");

        Context appContext = DramaRecommendationController.getInstance(context).context;
        // Reads the cached hot block only and makes no network request; an empty list leaves drama
        // null.
        List<ContentItem> hotDramas = DramaCacheController.getInstance(appContext).getDramaByBlock(BlockType.HOT);
        ContentItem drama = null;

        if (!hotDramas.isEmpty()) {
            EpisodeProgressRepository progressRepository = EpisodeProgressRepository.getInstance(appContext);
            List<EpisodeProgressInfo> finishedProgress = progressRepository.getFinishedProgress();

            HashMap<String, Integer> dramaProgressMap = new HashMap<>();
            // Null entries and entries without a drama id are skipped. Repeated entries for one
            // drama are combined by ReduceFunction(1).
            for (EpisodeProgressInfo info : finishedProgress) {
                if (info == null || info.dramaId == null) continue;
                dramaProgressMap.merge(info.dramaId, info.playProgress, new ReduceFunction(1));
            }

            Set<String> nearlyFinishedDramaIds = new HashSet<>();
            // Rank works as the threshold: with rank 20, a combined progress of 20 excludes the
            // drama and 19 keeps it. A rank of 0 or less is never excluded.
            for (ContentItem item : hotDramas) {
                if (item == null || item.getRank() <= 0) continue;
                Integer watchedProgress = dramaProgressMap.get(item.getId());
                if (watchedProgress != null && watchedProgress >= item.getRank()) {
                    nearlyFinishedDramaIds.add(item.getId());
                }
            }

            // Null items are dropped here too, so every entry in filteredDramas is non-null.
            List<ContentItem> filteredDramas = new ArrayList<>(hotDramas.size());
            for (ContentItem item : hotDramas) {
                if (item != null && !nearlyFinishedDramaIds.contains(item.getId())) {
                    filteredDramas.add(item);
                }
            }

            String contentLanguage = DramaConfig.getContentLanguage(appContext);
            Random random = new Random();

            if (!filteredDramas.isEmpty()) {
                // For any content language other than "en", every remaining drama has equal odds.
                if (!"en".equals(contentLanguage)) {
                    drama = filteredDramas.get(random.nextInt(filteredDramas.size()));
                } else {
                    // For "en", dramas whose current version is "en" are preferred over the rest.
                    List<ContentItem> priorityDramas = new ArrayList<>();
                    List<ContentItem> normalDramas = new ArrayList<>();

                    for (ContentItem item : filteredDramas) {
                        if (item == null) continue;
                        if ("en".equals(item.getCurrentVersion())) {
                            priorityDramas.add(item);
                        } else {
                            normalDramas.add(item);
                        }
                    }

                    if (!priorityDramas.isEmpty() || !normalDramas.isEmpty()) {
                        // When both lists have entries, nextInt(3) < 2 chooses the preferred list
                        // two times out of three. When only one list has entries, that list is
                        // used.
                        boolean usePriority = !priorityDramas.isEmpty() &&
                                (normalDramas.isEmpty() || random.nextInt(3) < 2);
                        List<ContentItem> targetList = usePriority ? priorityDramas : normalDramas;
                        drama = targetList.get(random.nextInt(targetList.size()));
                    }
                }
            }
        }

        TaggedHolder recommendData = null;
        if (drama != null) {
            // The cover is loaded only when a URL exists, and loadCoverBitmap can still return
            // null, so the bitmap may be missing either way.
            Bitmap bitmap = drama.getCoverUrl() != null ?
                    loadCoverBitmap(context, drama.getCoverUrl()) : null;

            if (drama.getCoverUrl() == null) {
                logger.debug("cover is null, drama id: " + drama.getId());
            }

            // The block names are serialized as a JSON array string, stored below as the fourth
            // value.
            JSONArray jsonArray = new JSONArray();
            for (BlockInfo blockInfo : (List<BlockInfo>) drama.getIds()) {
                jsonArray.put(blockInfo.getName());
            }

            logger.debug("getRecommendShortsInfo, drama id: " + drama.getId() +
                    ", drama name: " + drama.getName());

            // TaggedHolder carries the name, id, bitmap and block JSON in first to fourth.
            recommendData = new TaggedHolder(20, false);
            recommendData.first = drama.getName();
            recommendData.second = drama.getId();
            recommendData.third = bitmap;
            recommendData.fourth = jsonArray.toString();
        } else {
            logger.error("Failed to getDramaToPush", null);
        }

        // No drama means errors are logged both here and above, and nothing is queued.
        if (recommendData == null) {
            logger.error("Failed to get recommend data, scene: " + scene, null);
        } else {
            // The holder is handed off with the scene in a different argument order and a code of
            // 14, where the follow-up path uses 15.
            AppContextHolder.execute(
                    new ei_2(scene, context, recommendData, 14)
            );
        }
    }
}

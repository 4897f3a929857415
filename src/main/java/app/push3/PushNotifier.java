/*
 * Turns incoming push messages into either a system notification or a stored message for an in-app
 * dialog. showMessage accepts only the message action with non-empty content. When show_in_app is
 * set, it saves the JSON under latest_push_message in the framework_config preferences. Otherwise
 * it posts a high-priority notification: tapping it opens PushEmptyActivity with the push data,
 * and dismissing it sends a broadcast. loadLatestMessage later reads the saved JSON into a
 * DialogContent, and clearLatestMessage discards it; getInstance hands out a shared instance that
 * holds only the application context.
 */
package app.push3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.zenvovia.activities.PushEmptyActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import dialog.DialogContent;

import org.json.JSONException;
import org.json.JSONObject;

import app.core3.AppLogger;

import app.analytics.EventTracker;

import bundles.BundleUtils;

import you.drama.shorts.R;

public final class PushNotifier
{
    public static final AppLogger logger = new AppLogger(AppLogger.decryptString(""));

    public static volatile PushNotifier instance = null;

    public final Context appContext;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock stops two threads from each creating one. The first caller's context
     * is the one kept, and later contexts are ignored.
     */
    public static PushNotifier getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (EventTracker.class)
            {
                if (instance == null)
                {
                    instance = new PushNotifier(context);
                }
            }
        }
        return instance;
    }

    public PushNotifier(Context context)
    {
        // The application context lives as long as the process, so the long-lived instance does
        // not hold on to an Activity that was passed in.
        this.appContext = context.getApplicationContext();
    }


    /**
     * Returns true when the push was handled, by storing it or by notifying, and false when action
     * is not message, data is null or content is empty; msg becomes the push_id in both intents.
     */
    public final boolean showMessage(String msg, String action, JSONObject data)
    {
        if(!TextUtils.isEmpty(action) && "message".equals(action) && data != null)
        {
            String title = data.optString("title");
            String content = data.optString("content");
            if(!TextUtils.isEmpty(content))
            {
                if(TextUtils.isEmpty(title))
                {
                    title = this.appContext.getString(R.string.app_name);
                }

                // In-app messages are not notified: the JSON overwrites any earlier stored
                // message, so only the latest one waits for loadLatestMessage.
                boolean showInApp = data.optBoolean("show_in_app", false);
                if(showInApp)
                {
                    logger.debug("Show in App. Json:" + data);
                    String dataJson = data.toString();

                    SharedPreferences sharedPreferences = this.appContext.getSharedPreferences("framework_config", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                    if (editor != null)
                    {
                        editor.putString("latest_push_message", dataJson);
                        editor.apply();
                    }
                    return true;
                }

                Bundle extras = BundleUtils.bundleOf("action_type", "message");
                extras.putString("data_content", data.toString());
                extras.putString("push_id", msg);

                int flags;
                // Android 12 and later require an explicit mutability flag on every PendingIntent;
                // FLAG_UPDATE_CURRENT refreshes the extras of a matching one.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                {
                    flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
                } else
                {
                    flags = PendingIntent.FLAG_UPDATE_CURRENT;
                }

                Intent intent = new Intent(appContext, PushEmptyActivity.class);
                // Needed because the activity is started from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(extras);

                // A random request code per push, as the toolbar's intents get: these intents differ
                // only in extras, which PendingIntent matching ignores, so with a shared code
                // FLAG_UPDATE_CURRENT would give every shown push the latest push's extras.
                int requestCode = new Random().nextInt();
                PendingIntent pendingIntent = PendingIntent.getActivity(appContext, requestCode, intent, flags);

                String channelId = "message";
                String channelName = "message";
                NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null)
                {
                    // HIGH importance governs Android 8 and later, while the PRIORITY_MAX set on
                    // the builder is what older versions read.
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    // The channel id must equal the one given to the builder; creating a channel
                    // that already exists does not change its importance.
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                final int icon = R.drawable.ic_notification;
                int color = appContext.getColor(R.color.colorPrimary);
                NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(appContext, channelId);

                notificationCompatBuilder.setSmallIcon(icon);
                notificationCompatBuilder.setColor(color);
                notificationCompatBuilder.setContentTitle(title);
                notificationCompatBuilder.setContentText(content);
                notificationCompatBuilder.setContentIntent(pendingIntent);
                // Dismissing it tells PushDismissBroadcastReceiver, which records push_custom_dismiss for this push_id.
                Intent dismissIntent = new Intent("com.welvelix.push.intent.DISMISS").setPackage(appContext.getPackageName());
                dismissIntent.putExtra("push_id", msg);
                notificationCompatBuilder.setDeleteIntent(PendingIntent.getBroadcast(appContext, requestCode, dismissIntent, flags));
                notificationCompatBuilder.setTicker(content);
                Uri uri = Settings.System.DEFAULT_NOTIFICATION_URI;
                // Default stream, with sonification/notification audio attributes.
                notificationCompatBuilder.setSound(uri);
                // Tapping the notification also removes it.
                notificationCompatBuilder.setAutoCancel(true);
                notificationCompatBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                Notification realNotification = notificationCompatBuilder.build();

                // The manager is fetched again and checked; when it is null the notification is
                // built but never posted, yet true is still returned.
                notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null)
                {
                    // Ids fall in 100 to 199, since nextInt(100) gives 0 to 99; a later push that
                    // draws the same id replaces the earlier notification.
                    int id = new Random().nextInt(100) + 100;
                    notificationManager.notify(id, realNotification);
                }

                return true;
            }
        }

        return false;
    }


    /**
     * Returns the stored in-app message as a DialogContent, or null. The stored JSON is cleared
     * for an unsupported action, an open_url without a url or an expired deadline. It is kept when
     * the JSON or the deadline cannot be parsed, so those cases fail again on the next call. A
     * missing content makes getString throw and ends in the JSONException branch.
     */
    public final DialogContent loadLatestMessage()
    {
        SharedPreferences sharedPreferences = this.appContext.getSharedPreferences("framework_config", Context.MODE_PRIVATE);
        String dataJson = sharedPreferences == null ? null : sharedPreferences.getString("latest_push_message", null);
        if (dataJson != null)
        {
            try
            {
                JSONObject jsonObj = new JSONObject(dataJson);
                DialogContent dialogContent = new DialogContent();
                dialogContent.title = jsonObj.optString("title");
                dialogContent.content = jsonObj.getString("content");
                dialogContent.url = jsonObj.optString("url");

                // open_url maps to 1, upgrade to 2, and anything else, including a missing
                // action_type that optString turns into an empty string, to 3.
                String actionType = jsonObj.optString("action_type");
                int type;
                if ("open_url".equals(actionType))
                {
                    type = 1;
                } else if ("upgrade".equals(actionType))
                {
                    type = 2;
                } else
                {
                    type = 3;
                }
                dialogContent.actionType = type;
                if (type == 3)
                {
                    logger.debug("Cannot handler action type:" + actionType + ", ignore");
                    clearLatestMessage();
                    return null;
                }
                if (type == 1 && TextUtils.isEmpty((String) dialogContent.url))
                {
                    logger.debug("Action type:" + actionType + ", but no url, ignore");
                    clearLatestMessage();
                    return null;
                }

                dialogContent.positiveButtonText = jsonObj.optString("positive_button_text");
                dialogContent.negativeButtonText = jsonObj.optString("negative_button_text");
                // The deadline is a yyyy-MM-dd day in the default time zone; one day is added, so
                // the message stays valid through that whole day and expires at the midnight that
                // ends it.
                String deadline = jsonObj.optString("deadline");
                if (!TextUtils.isEmpty(deadline))
                {
                    try
                    {
                        dialogContent.deadline = new SimpleDateFormat("yyyy-MM-dd").parse(deadline);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime((Date) dialogContent.deadline);
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        dialogContent.deadline = calendar.getTime();

                        long now = System.currentTimeMillis();
                        if (now >= ((Date) dialogContent.deadline).getTime())
                        {
                            logger.debug("Message is expired. Deadline:" + deadline);
                            clearLatestMessage();
                            return null;
                        }
                    } catch (ParseException e)
                    {
                        logger.error(null, e);
                        return null;
                    }
                }

                return dialogContent;
            } catch (JSONException e)
            {
                logger.error(null, e);
            }
        }

        return null;
    }

    /**
     * Putting null for a key in a SharedPreferences editor removes it; apply writes
     * asynchronously, so the removal shows in memory at once but reaches disk later.
     */
    public final void clearLatestMessage()
    {
        SharedPreferences sharedPreferences = this.appContext.getSharedPreferences("framework_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null)
        {
            editor.putString("latest_push_message", null);
            editor.apply();
        }
    }
}

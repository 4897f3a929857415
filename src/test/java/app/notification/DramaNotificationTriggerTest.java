package app.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import androidx.test.core.app.ApplicationProvider;

import app.content.model.BlockType;
import app.drama.DramaDataController;
import app.drama.DramaStores;
import app.drama.EpisodeProgressRepository;
import app.misc.TriggerCallback;
import com.cytevel.ui.activities.DramaPlayActivity;
import com.zenvovia.activities.LandingActivity;
import com.zenvovia.activities.MainActivity;
import prefs.AppPreferences;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** With the app in the background, a scene the trigger lets through posts a hot-drama notification; its tap opens the drama. */
@RunWith(RobolectricTestRunner.class)
public class DramaNotificationTriggerTest {

    @Test
    public void aSceneThatPassesPostsADramaNotification() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        DramaStores.resetWithApi(app);
        EpisodeProgressRepository.instance = null;
        // The home shelf has loaded the hot dramas once; then the app went to the background.
        DramaDataController.getInstance(app).getDramaByBlockType(BlockType.HOT);
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
        background.pid = Process.myPid();
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(background));
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        app.getSharedPreferences("drama_shorts_config", 0).edit().putBoolean("always_send_notification", true).apply();
        DramaNotificationTrigger trigger = new DramaNotificationTrigger(app);
        trigger.callback = new TriggerCallback(11);

        trigger.showDramaIfAllowed("user_present");
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (int i = 0; i < 100 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(LandingActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("from_local_recommended_drama_notification", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("from"));

        // Its tap opens the launcher, which leads through the main screen to that drama in the player.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        AppPreferences.INSTANCE.putBoolean(app, "has_requested_notification_permission", true);
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(landing).getNextStartedActivity()).setup().get();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(DramaPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(tap.getStringExtra("drama_id"), play.getStringExtra("drama_id"));
    }
}

package app.notification;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.misc.TriggerCallback;
import contentserver.ContentServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A scene the trigger lets through posts a local drama notification. */
@RunWith(RobolectricTestRunner.class)
public class DramaNotificationTriggerTest {

    @Test
    public void aSceneThatPassesPostsADramaNotification() throws Exception {
        ContentServer.start();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        app.getSharedPreferences("drama_shorts_config", 0).edit().putBoolean("always_send_notification", true).apply();
        DramaNotificationTrigger trigger = new DramaNotificationTrigger(app);
        trigger.callback = new TriggerCallback(11);

        trigger.showDramaIfAllowed("user_present");
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (int i = 0; i < 100 && manager.getActiveNotifications().length == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(manager.getActiveNotifications().length > 0);
    }
}

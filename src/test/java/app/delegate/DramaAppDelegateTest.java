/*
 * Boots the drama delegate with a local content server and reads the hot shelf. It then makes the
 * process look cached in the background, grants notification permission, sends a user-present
 * broadcast and polls until a notification is posted. The content intent of the first notification
 * must carry a "from" extra naming a local drama notification. The API controller's static
 * instance is cleared as well, so this test does not reuse one built for an earlier application.
 */
package app.delegate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import androidx.test.core.app.ApplicationProvider;

import app.content.model.BlockType;
import app.drama.DramaDataController;
import app.drama.TelteRelApiController;
import app.notification.DramaNotificationTrigger;
import com.zenvovia.application.MainApplication;
import contentserver.ContentServer;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start's drama delegate: unlocking the device, with the app in the background, posts a drama notification. */
@RunWith(RobolectricTestRunner.class)
public class DramaAppDelegateTest {

    @Test
    public void unlockWithTheAppInTheBackgroundPostsADramaNotification() throws Exception {
        ContentServer.start();
        Application app = ApplicationProvider.getApplicationContext();
        // The trigger of an earlier test's application would hear that application's broadcasts: start this one's.
        DramaNotificationTrigger.instance = null;
        TelteRelApiController.instance = null;
        new DramaAppDelegate((MainApplication) app).onCreate();
        DramaDataController.getInstance(app).getDramaByBlockType(BlockType.HOT);
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
        background.pid = Process.myPid();
        // Reporting this process's own pid as IMPORTANCE_CACHED is what makes the app look like it
        // is in the background to a check of running processes.
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(background));
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        app.getSharedPreferences("drama_shorts_config", 0).edit().putBoolean("always_send_notification", true).apply();

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Each round idles the main looper for 100 ms and sleeps 50 ms so other threads can
        // progress. It stops after 100 rounds, and get(0) then fails if nothing was posted.
        for (int i = 0; i < 100 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        String from = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent().getStringExtra("from");
        // The \w+ part accepts any word between from_local_ and _drama_notification, so the test
        // does not fix which kind of drama notification is sent.
        assertTrue(from, from.matches("from_local_\\w+_drama_notification"));
    }
}

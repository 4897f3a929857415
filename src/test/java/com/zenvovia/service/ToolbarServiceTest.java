/*
 * Checks the toolbar notification that ToolbarService posts in the foreground with id 1002 on the
 * toolbar channel. Its tap, its four expanded buttons and its image each open LandingActivity with
 * a start_from extra naming the source. Dismissing the notification posts a fresh one under the
 * same id. The hourly refresh turns the image area into an offer to continue the last played
 * drama. Expanded views are inflated from bigContentView into a throwaway FrameLayout, so clicks
 * on them fire their pending intents.
 */
package com.zenvovia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.content.model.BlockType;
import app.drama.DramaDataController;
import app.drama.DramaStores;
import app.drama.db.DramaDatabase;

import com.zenvovia.R;
import com.zenvovia.activities.LandingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import refresh.RefreshTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolbarServiceTest {

    @Test
    public void postsToolbarWhoseTargetsOpenLanding() {
        ServiceController<ToolbarService> controller = Robolectric.buildService(ToolbarService.class).create();
        ToolbarService service = controller.get();
        Notification n = shadowOf(service).getLastForegroundNotification();
        // The dismiss test expects this same id again, so a repost replaces the notification
        // instead of adding one.
        assertEquals(1002, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("toolbar", n.getChannelId());
        assertEquals("from_toolbar_notification_link",
                shadowOf(n.contentIntent).getSavedIntent().getStringExtra("start_from"));

        Application app = ApplicationProvider.getApplicationContext();
        View big = n.bigContentView.apply(app, new FrameLayout(app));
        // ids and from pair by index: the image area shares from_notification_for_you with the For
        // You button in the default toolbar.
        int[] ids = {R.id.big_home, R.id.big_for_you, R.id.big_fav, R.id.big_search, R.id.layout_image};
        String[] from = {"from_notification_hot", "from_notification_for_you", "from_notification_fav",
                "from_notification_search", "from_notification_for_you"};
        for (int i = 0; i < ids.length; i++) {
            big.findViewById(ids[i]).performClick();
            // Each click sends its pending intent, and the started activities are read back in
            // click order.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(LandingActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(from[i], started.getStringExtra("start_from"));
        }
        controller.destroy();
    }

    @Test
    public void dismissedToolbarIsPostedAgain() throws Exception {
        ServiceController<ToolbarService> controller = Robolectric.buildService(ToolbarService.class).create();
        ToolbarService service = controller.get();
        Notification first = shadowOf(service).getLastForegroundNotification();

        // Sending the delete intent stands in for the user swiping the notification away, and the
        // service reacts on the main looper, hence the idle.
        first.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        // A different object means a new Notification was built and posted.
        assertNotSame(first, shadowOf(service).getLastForegroundNotification());
        assertEquals(1002, shadowOf(service).getLastForegroundNotificationId());
        controller.destroy();
    }

    @Test
    public void hourlyRefreshOffersTheLastPlayedDramaToContinue() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        DramaStores.resetWithApi(app);
        DramaDataController.getInstance(app).getDramaByBlockType(BlockType.HOT);
        // The player's play history: the drama last played, at episode 3; its cover is on the content server.
        app.getSharedPreferences("drama_shorts_config", 0).edit().putString("last_play_id", "d1002_self").commit();
        ContentValues progress = new ContentValues();
        progress.put("drama_id", "d1002_self");
        progress.put("ep_number", 3);
        // This play_progress row's ep_number of 3 is the episode the continue-watching text names.
        DramaDatabase.getInstance(app).getWritableDatabase().insert("play_progress", null, progress);
        File media = Files.createTempDirectory("media").toFile();
        new File(media, "d1002").mkdir();
        try (FileOutputStream out = new FileOutputStream(new File(media, "d1002/cover_v.jpg"))) {
            // Any decodable image serves as the cover, so a 30 by 40 bitmap is written as PNG
            // under the cover_v.jpg name.
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Points media lookups at the temp directory while the refresh runs, and the property is
        // cleared once polling ends.
        System.setProperty("drama.media.dir", media.getPath());
        ServiceController<ToolbarService> controller = Robolectric.buildService(ToolbarService.class).create();
        ToolbarService service = controller.get();
        Notification first = shadowOf(service).getLastForegroundNotification();

        // What the hourly timer posts.
        new RefreshTask(service, 4).run();
        // Polls up to 100 times at 50 ms until a notification other than the first has been
        // posted, sleeping to leave room for work off the main thread.
        for (int i = 0; i < 100 && shadowOf(service).getLastForegroundNotification() == first; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.clearProperty("drama.media.dir");

        View big = shadowOf(service).getLastForegroundNotification().bigContentView.apply(app, new FrameLayout(app));
        // The expected text is the notification_continue_watch format filled with episode 3 and
        // the drama's title.
        assertEquals(app.getString(R.string.notification_continue_watch, 3, "Return of the sword saint"),
                ((TextView) big.findViewById(R.id.text_intro)).getText().toString());
        big.findViewById(R.id.layout_image).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("from_notification_continue_watch", started.getStringExtra("start_from"));
        // With a drama to continue, the image click carries that drama's id and a continue_watch
        // source instead of the For You source.
        assertEquals("d1002_self", started.getStringExtra("drama_id_from_notification"));
        controller.destroy();
    }
}

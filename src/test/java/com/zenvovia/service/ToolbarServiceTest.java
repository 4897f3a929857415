package com.zenvovia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.zenvovia.R;
import com.zenvovia.activities.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolbarServiceTest {

    @Test
    public void postsToolbarWhoseTargetsOpenLanding() {
        ServiceController<ToolbarService> controller = Robolectric.buildService(ToolbarService.class).create();
        ToolbarService service = controller.get();
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals(1002, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("toolbar", n.getChannelId());
        assertEquals("from_toolbar_notification_link",
                shadowOf(n.contentIntent).getSavedIntent().getStringExtra("start_from"));

        Application app = ApplicationProvider.getApplicationContext();
        View big = n.bigContentView.apply(app, new FrameLayout(app));
        int[] ids = {R.id.big_home, R.id.big_for_you, R.id.big_fav, R.id.big_search, R.id.layout_image};
        String[] from = {"from_notification_hot", "from_notification_for_you", "from_notification_fav",
                "from_notification_search", "from_notification_for_you"};
        for (int i = 0; i < ids.length; i++) {
            big.findViewById(ids[i]).performClick();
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

        first.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotSame(first, shadowOf(service).getLastForegroundNotification());
        assertEquals(1002, shadowOf(service).getLastForegroundNotificationId());
        controller.destroy();
    }
}

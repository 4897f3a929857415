package com.welvelix.common.push.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;
import com.zenvovia.activities.LandingActivity;
import com.zenvovia.activities.PushEmptyActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.push2.PushManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushFirebaseMessagingServiceTest {

    @Test
    public void messagePushPostsNotificationOpeningItsTarget() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        PushManager.getInstance(app);
        JSONObject payload = new JSONObject().put("title", "New drama").put("content", "Episode 1 is out")
                .put("message", new JSONObject().put("url", ""));
        Bundle bundle = new Bundle();
        bundle.putString("push_id", "p1");
        bundle.putString("time", "1700000000");
        bundle.putString("data", new JSONObject().put("action_type", "message").put("data", payload).toString());

        Robolectric.setupService(PushFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PushEmptyActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("message", open.getStringExtra("action_type"));
        assertEquals(payload.toString(), open.getStringExtra("data_content"));

        // The tap opens the launcher, as the payload carries no url.
        Robolectric.buildActivity(PushEmptyActivity.class, open).create();
        assertEquals(LandingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

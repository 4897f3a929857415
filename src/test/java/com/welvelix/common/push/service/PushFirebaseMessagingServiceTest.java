/*
 * Exercises the Firebase push service and the push singletons under Robolectric. Each test either
 * calls onNewToken or feeds onMessageReceived a RemoteMessage built from a Bundle of push_id, time
 * and a JSON data string. Results are read from the shadow notification manager, the shadow
 * pending intents or the push_profile preferences. The singletons are cleared before each test,
 * and the dismissal test swaps in its own EventTracker instance and clears it again at its end.
 */
package com.welvelix.common.push.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;
import com.zenvovia.application.MainApplication;
import com.zenvovia.activities.LandingActivity;
import com.zenvovia.activities.PushEmptyActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ads.model2.AdRevenue;
import analytics.BaseTrackHandler;
import analytics.IapRevenueData;
import analytics.PendingEventsFlusher;
import app.analytics.EventTracker;
import app.delegate.DramaAppDelegate;
import app.push2.PushManager;
import app.push2.PushRouter;
import app.push3.PushNotifier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class default application is a plain Application; the test that needs the app's own start
 * overrides it per method.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushFirebaseMessagingServiceTest {

    /** The push singletons keep the context they were made with: none is left from an earlier test's application. */
    @Before
    public void setUp() {
        PushManager.instance = null;
        PushRouter.instance = null;
        PushNotifier.instance = null;
    }

    @Test
    public void messagePushPostsNotificationOpeningItsTarget() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Creates the push manager with this test's application before any message arrives.
        PushManager.getInstance(app);
        JSONObject payload = new JSONObject().put("title", "New drama").put("content", "Episode 1 is out")
                .put("message", new JSONObject().put("url", ""));
        Bundle bundle = new Bundle();
        bundle.putString("push_id", "p1");
        bundle.putString("time", "1700000000");
        // The data extra is JSON held in a string: the action type next to the payload, which is
        // itself nested JSON.
        bundle.putString("data", new JSONObject().put("action_type", "message").put("data", payload).toString());

        // setupService creates the service and runs its onCreate; the message is then handed to it
        // on the test thread.
        Robolectric.setupService(PushFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // Reads the intent wrapped in the notification's content PendingIntent from its shadow.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PushEmptyActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("message", open.getStringExtra("action_type"));
        // The payload travels as its JSON text, so it equals the payload's own toString.
        assertEquals(payload.toString(), open.getStringExtra("data_content"));

        // The tap opens the launcher, as the payload carries no url.
        Robolectric.buildActivity(PushEmptyActivity.class, open).create();
        // The start is read from the application's record, since the empty activity was only
        // created.
        assertEquals(LandingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Runs this test under MainApplication instead of the class default.
     */
    @Test
    @Config(application = MainApplication.class)
    public void aPushArrivingAfterTheStartIsShown() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The start's drama delegate, as MainApplication runs it.
        new DramaAppDelegate((MainApplication) app).onCreate();
        Bundle bundle = new Bundle();
        bundle.putString("push_id", "p3");
        bundle.putString("time", "1700000000");
        // A message payload with content and no title.
        bundle.putString("data", new JSONObject().put("action_type", "message")
                .put("data", new JSONObject().put("content", "Episode 3 is out")).toString());

        Robolectric.setupService(PushFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));

        // Exactly one notification means the push was posted once.
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void aPushWithNoDataDoesNotCrashTheService() {
        Application app = ApplicationProvider.getApplicationContext();
        PushManager.getInstance(app);
        Bundle bundle = new Bundle();
        bundle.putString("push_id", "p5");
        bundle.putString("time", "1700000000");

        // The bundle has no data key, so the call must return without throwing and post nothing.
        Robolectric.setupService(PushFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));

        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void aNewTokenIsSavedAndNotResentWithinADay() {
        Application app = ApplicationProvider.getApplicationContext();
        PushFirebaseMessagingService service = Robolectric.setupService(PushFirebaseMessagingService.class);
        // Mode 0 is MODE_PRIVATE; the service's token must show up in this file.
        SharedPreferences profile = app.getSharedPreferences("push_profile", 0);

        service.onNewToken("token-1");
        assertEquals("token-1", profile.getString("firebase_token", null));
        // A second token sent right after the first leaves the saved one unchanged.
        service.onNewToken("token-2");
        assertEquals("token-1", profile.getString("firebase_token", null));
    }

    @Test
    public void eachPushKeepsItsOwnTapAndDismissTargets() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Holds the parameters of the last event sent under each name.
        HashMap<String, Map> sent = new HashMap<>();
        EventTracker tracker = new EventTracker();
        tracker.application = app;
        BaseTrackHandler handler = new BaseTrackHandler() {
            // Runs the given flusher at once instead of deferring it.
            @Override public void initialize(PendingEventsFlusher flusher) { flusher.run(); }
            @Override public void sendEvent(String name, HashMap params) { sent.put(name, params); }
            @Override public void trackAdRevenue(AdRevenue adRevenue) { }
            @Override public void trackPurchase(IapRevenueData data) { }
            @Override public void setUserProperties(List l) { }
            @Override public void setUserId(String id) { }
        };
        handler.initialize(new PendingEventsFlusher(handler, 1));
        tracker.eventTrackers.add(handler);
        // Makes code that reads EventTracker.instance use this tracker; it is cleared at the end
        // of the test.
        EventTracker.instance = tracker;
        PushManager.getInstance(app);
        PushNotifier.getInstance(app).showMessage("p2", "message", new JSONObject().put("content", "Episode 2 is out"));
        // The first posted notification is the p2 push.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // A later push leaves this one's tap and dismiss targets its own.
        PushNotifier.getInstance(app).showMessage("p4", "message", new JSONObject().put("content", "Episode 4 is out"));
        assertEquals("p2", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("push_id"));

        // Sends the delete intent as a dismissal would, then idles so its delivery runs before the
        // events are read.
        n.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The dismiss event carries p2, so the p4 push did not replace the first push's dismiss
        // target.
        assertEquals("p2", sent.get("push_custom_dismiss").get("push_id"));
        EventTracker.instance = null;
    }
}

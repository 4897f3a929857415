package com.welvelix.feedback.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import ag.EventParams;
import app.consent.UmpConsentHandler;
import app.core2.DebugComponent;
import common.BaseApplication;
import feedbackserver.FeedbackServer;
import logdir.LogDirectoryProvider;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The feedback form as Profile opens it: its submit rules, and a ticket that reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void submitFollowsTheRulesAndTheTicketReachesTheServer() throws Exception {
        FeedbackServer.start();
        BaseApplication app = ApplicationProvider.getApplicationContext();
        UmpConsentHandler controller = UmpConsentHandler.getInstance(app);
        controller.viewVisibilityTracker = new EventParams(new DebugComponent(app));
        controller.umpRequestPending = true;
        File logs = new File(LogDirectoryProvider.getLogDirectory(app));
        logs.mkdirs();
        Files.write(new File(logs, "log.txt").toPath(), "player error 403".getBytes());
        File shot = new File(app.getCacheDir(), "shot.png");
        Files.write(shot.toPath(), new byte[] {1, 2, 3});

        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.typeOptionsView.findViewWithTag(5).performClick();
        activity.contentEditText.setText("too short");
        activity.contactEditText.setText("me@example.com");
        assertFalse(activity.submitButton.isEnabled());
        activity.contentEditText.setText("Episode 3 stops playing");
        activity.contactEditText.setText("not an e-mail");
        assertFalse(activity.submitButton.isEnabled());
        activity.contactEditText.setText("me@example.com");
        assertTrue(activity.submitButton.isEnabled());

        activity.selectedImages.add(Uri.fromFile(shot));
        activity.submitButton.performClick();
        for (int i = 0; i < 100 && FeedbackServer.tickets().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        FeedbackServer.Ticket ticket = FeedbackServer.tickets().get(0);
        assertEquals("me@example.com", ticket.fields.get("email"));
        assertTrue(ticket.fields.get("subject").contains("[Other]"));
        assertTrue(ticket.attachments.containsKey("shot.png"));
        assertTrue(ticket.attachments.keySet().stream().anyMatch(name -> name.endsWith(".zip")));
    }
}

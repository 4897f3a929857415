/*
 * Drives the feedback form against a local FeedbackServer. It checks the topic chips and when
 * submit is enabled, and that too short a text gets a toast. A full submission must reach the
 * server as a ticket with the topic in its subject, the text in its description and a zip
 * attachment.
 */
package com.welvelix.feedback.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import common.BaseApplication;
import feedbackserver.FeedbackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The topic-chip feedback form: its submit rules, and a ticket sent under the chosen topic. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedFeedbackActivityTest {

    @Test
    public void chosenTopicAndTextAreSentAsATicket() throws Exception {
        FeedbackServer.start();
        BaseApplication app = ApplicationProvider.getApplicationContext();
        // Tickets already on the server are counted, so the new one is the ticket at that index.
        int before = FeedbackServer.tickets().size();

        AdvancedFeedbackActivity activity = Robolectric.buildActivity(AdvancedFeedbackActivity.class).setup().get();
        assertEquals(6, activity.topicsRecyclerView.getChildCount());
        // Submit starts disabled, before a topic and text are given.
        assertFalse(activity.submitButton.isEnabled());
        activity.topicsRecyclerView.getChildAt(1).performClick();
        activity.contentEditText.setText("too short");
        assertTrue(activity.submitButton.isEnabled());
        activity.submitButton.performClick();
        // "too short" has 9 characters, below the 10 that the toast names.
        assertEquals(app.getString(you.drama.shorts.R.string.toast_too_less_feedback_content, 10), ShadowToast.getTextOfLatestToast());

        activity.contentEditText.setText("The subtitles come late");
        activity.contactEditText.setText("me@example.com");
        activity.submitButton.performClick();
        // Polls up to 100 times, 50 ms apart (about 5 seconds in all), idling the main looper so
        // the send's callbacks run, until a new ticket appears.
        for (int i = 0; i < 100 && FeedbackServer.tickets().size() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        FeedbackServer.Ticket ticket = FeedbackServer.tickets().get(before);
        assertTrue(ticket.fields.get("subject").contains("[subtitle_issue]"));
        assertTrue(ticket.fields.get("description").startsWith("The subtitles come late"));
        assertTrue(ticket.attachments.keySet().stream().anyMatch(name -> name.endsWith(".zip")));
    }
}

/*
 * Drives the feedback form under Robolectric against an in-process FeedbackServer. The first test
 * checks when submit enables, then submits and checks the ticket's e-mail, subject tags and
 * attachments. The second checks the image picker request and that at most four picked images are
 * kept. A log file and a screenshot are written before the activity is built, so both exist when
 * submit runs.
 */
package com.welvelix.feedback.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import common.BaseApplication;
import feedbackserver.FeedbackServer;
import logdir.LogDirectoryProvider;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import you.drama.shorts.R;

/** The feedback form as Profile opens it: its submit rules, and a ticket that reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void submitFollowsTheRulesAndTheTicketReachesTheServer() throws Exception {
        // The server must be running before submit, because the ticket is read back through
        // FeedbackServer.tickets().
        FeedbackServer.start();
        BaseApplication app = ApplicationProvider.getApplicationContext();
        File logs = new File(LogDirectoryProvider.getLogDirectory(app));
        logs.mkdirs();
        // This log gives the upload something to pack; the ticket is later expected to carry an
        // attachment whose name ends in .zip.
        Files.write(new File(logs, "log.txt").toPath(), "player error 403".getBytes());
        File shot = new File(app.getCacheDir(), "shot.png");
        Files.write(shot.toPath(), new byte[] {1, 2, 3});
        // Tickets are counted first, so the new one is read at index before even if earlier tests
        // left tickets behind.
        int before = FeedbackServer.tickets().size();

        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Selects the type option tagged 5; the subject check below expects the tag [Other].
        activity.typeOptionsView.findViewWithTag(5).performClick();
        activity.contentEditText.setText("too short");
        activity.contactEditText.setText("me@example.com");
        // A valid contact is not enough: with content this short, submit stays disabled.
        assertFalse(activity.submitButton.isEnabled());
        activity.contentEditText.setText("Episode 3 stops playing");
        activity.contactEditText.setText("not an e-mail");
        // Long enough content with an invalid contact also keeps submit disabled, so each field
        // can block it alone.
        assertFalse(activity.submitButton.isEnabled());
        activity.contactEditText.setText("me@example.com");
        assertTrue(activity.submitButton.isEnabled());

        // The screenshot goes straight into selectedImages, skipping the picker; the ticket should
        // carry it under its file name.
        activity.selectedImages.add(Uri.fromFile(shot));
        activity.submitButton.performClick();
        // Sending finishes off the main thread. The loop polls up to 100 times, 50 ms apart (about
        // 5 seconds), and idles the main looper each round so posted callbacks run. It stops once
        // a new ticket arrives.
        for (int i = 0; i < 100 && FeedbackServer.tickets().size() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        FeedbackServer.Ticket ticket = FeedbackServer.tickets().get(before);
        assertEquals("me@example.com", ticket.fields.get("email"));
        // The subject starts with bracketed tags that include the app version, so a version change
        // needs this prefix updated.
        assertTrue(ticket.fields.get("subject").startsWith("[CyteVel][1.0.13]["));
        assertTrue(ticket.fields.get("subject").contains("[Other]"));
        assertTrue(ticket.attachments.containsKey("shot.png"));
        assertTrue(ticket.attachments.keySet().stream().anyMatch(name -> name.endsWith(".zip")));
    }

    @Test
    public void theAddTileOpensThePickerAndKeepsAtMostFourImages() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        activity.addImageButtonView.findViewById(R.id.iv_attachment_image).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The add tile starts the system photo picker for a result, with a maximum of 4.
        assertEquals("android.provider.action.PICK_IMAGES", picker.intent.getAction());
        assertEquals(4, picker.intent.getIntExtra("android.provider.extra.PICK_IMAGES_MAX", 0));
        ClipData picked = ClipData.newRawUri("images", Uri.parse("content://images/1"));
        // Items 2 to 5 plus the first make five picked images, one more than the limit.
        for (int i = 2; i <= 5; i++) {
            picked.addItem(new ClipData.Item(Uri.parse("content://images/" + i)));
        }
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
        // Five picked images leave four kept and four attachment views, so the extra one is
        // dropped.
        assertEquals(4, activity.selectedImages.size());
        assertEquals(4, activity.attachmentsLayout.getChildCount());
    }
}

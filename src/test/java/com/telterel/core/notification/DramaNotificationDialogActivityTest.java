/*
 * Opens DramaNotificationDialogActivity with a drama id and notification texts, then waits for the
 * card to fill in the drama's name from the content server. It checks the combined text and the
 * category label. It also checks that the action opens LandingActivity for the same drama and
 * finishes the card.
 */
package com.telterel.core.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zenvovia.activities.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import you.drama.shorts.R;

/** The full-screen drama notification's card shows its drama and text; its action opens the launcher for that drama. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DramaNotificationDialogActivityTest {

    @Test
    public void cardShowsTheDramaAndItsActionOpensIt() throws Exception {
        contentserver.ContentServer.start();
        // The four extras feed the card: the id drives the lookup, title and content are shown
        // joined as "title. content", and a category makes the category view visible.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DramaNotificationDialogActivity.class)
                .putExtra("extra_drama_id", "d1003_self").putExtra("extra_title", "New episode")
                .putExtra("extra_content", "Watch now").putExtra("extra_category", "Romance");
        DramaNotificationDialogActivity card = Robolectric.buildActivity(DramaNotificationDialogActivity.class, intent).setup().get();
        // With the looper paused, idleMainLooper must run between sleeps or the posted result
        // would never reach the view; this waits up to 100 rounds of 50 ms.
        for (int i = 0; i < 100 && card.titleView.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("My roommate is a ghost", card.titleView.getText().toString());
        assertEquals("New episode. Watch now", card.contentView.getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_category).getVisibility());

        // A single click is expected both to start LandingActivity with the same drama_id and to
        // finish the card.
        card.findViewById(R.id.tv_action).performClick();
        Intent open = shadowOf(card).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("d1003_self", open.getStringExtra("drama_id"));
        assertTrue(card.isFinishing());
    }
}

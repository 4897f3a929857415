/*
 * Drives the rate-stars sheet that RateStarsActivity shows and checks where each rating leads. Two
 * stars relabel the sheet's button to the feedback string and open FeedbackActivity, and five
 * stars send a market view intent for the app's own package. Both paths set has_rated in the
 * framework_config preferences. Each test builds the activity, lets the sheet's fragment commit
 * run, finds the sheet by its tag and clicks views inside it.
 */
package com.zenvovia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import app.drama.play.RateStarsDialogFragment;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import you.drama.shorts.R;

/** The rate-stars sheet: a low rating turns its button into feedback, five stars open the store page. */
@RunWith(RobolectricTestRunner.class)
public class RateStarsActivityTest {

    /**
     * Fragment transactions are committed on the main looper, so without this idle the lookup by
     * tag would find no sheet.
     */
    private static RateStarsDialogFragment sheet(RateStarsActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (RateStarsDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("RateStarsBottomSheetDialogFragment");
    }

    @Test
    public void twoStarsLeadToFeedbackAndMarkTheAppRated() {
        RateStarsActivity activity = Robolectric.buildActivity(RateStarsActivity.class).setup().get();
        RateStarsDialogFragment sheet = sheet(activity);

        sheet.requireView().findViewById(R.id.img_rate_two).performClick();
        Button button = sheet.requireView().findViewById(R.id.btn_feedback);
        // The star click alone changes the button's label, before the button is pressed.
        assertEquals(activity.getString(R.string.feedback), button.getText().toString());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.getSharedPreferences("framework_config", 0).getBoolean("has_rated", false));
        // After handing off to feedback, the activity finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fiveStarsOpenTheStorePageAndMarkTheAppRated() {
        RateStarsActivity activity = Robolectric.buildActivity(RateStarsActivity.class).setup().get();
        RateStarsDialogFragment sheet = sheet(activity);

        sheet.requireView().findViewById(R.id.img_rate_five).performClick();
        sheet.requireView().findViewById(R.id.btn_feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The referrer carries utm_source, utm_medium and utm_campaign URL-encoded as one value,
        // each set to null in this setup.
        assertEquals("market://details?id=" + activity.getPackageName()
                + "&referrer=utm_source%3Dnull%26utm_medium%3Dnull%26utm_campaign%3Dnull", store.getDataString());
        assertTrue(activity.getSharedPreferences("framework_config", 0).getBoolean("has_rated", false));
    }
}

/*
 * Opens PersonalizationActivity the way the Profile tab does, with start_main_activity_bundle set,
 * against the ContentServer. The cancel button shows, and save starts disabled before any choice
 * is made. Picking the female option and one interest, then saving, writes both to the
 * drama_shorts_config preferences and finishes the activity.
 */
package com.telterel.core.ui.activity;

import app.feed.host.MainTabsTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.content.model.Gender;
import app.drama.DramaRecommendationController;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Personalization as the Profile tab opens it: the served interests load, gender and interests are saved. */
@RunWith(RobolectricTestRunner.class)
public class PersonalizationActivityTest {


    @Test
    public void savesTheChosenGenderAndInterests() throws Exception {
        ContentServer.start();
        // Resets the static controller instance so that no value set by an earlier test is reused.
        DramaRecommendationController.instance = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalizationActivity.class);
        intent.putExtra("start_main_activity_bundle", true);
        PersonalizationActivity activity = Robolectric.buildActivity(PersonalizationActivity.class, intent).setup().get();
        MainTabsTest.settle();
        assertEquals(View.VISIBLE, activity.cancelButton.getVisibility());
        // Save stays disabled until the user makes a choice.
        assertFalse(activity.saveButton.isEnabled());
        assertTrue(activity.categoryAdapter.getItemCount() > 0);

        activity.femaleContainer.performClick();
        activity.categoryList.measure(0, 0);
        activity.categoryList.layout(0, 0, 1080, 1920);
        // The first category row is tapped after layout, so exactly one selection is made.
        activity.categoryList.getChildAt(0).performClick();
        assertEquals(1, activity.categoryAdapter.getSelectedItems().size());
        activity.saveButton.performClick();
        MainTabsTest.settle();

        SharedPreferences prefs = activity.getSharedPreferences("drama_shorts_config", 0);
        assertEquals(Gender.FEMALE.value, prefs.getString("user_gender_string", null));
        // Only non-emptiness is checked; the stored format of the categories is not asserted.
        assertFalse(prefs.getString("interested_categories_v2", "").isEmpty());
        assertTrue(activity.isFinishing());
    }
}

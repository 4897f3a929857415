/*
 * Opens MainActivity on reset stores and writes a last-played id into the drama_shorts_config
 * preferences. It then switches to Home and checks that the list fragment's banner is visible with
 * that drama's title. Finally it checks that tapping the banner starts an activity whose drama_id
 * extra is that id.
 */
package app.drama.background;

import app.drama.DramaStores;
import app.feed.host.MainTabsTest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zenvovia.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Home list's "last played" banner names the drama last played and plays it on a tap. */
@RunWith(RobolectricTestRunner.class)
public class LastPlayBannerTest {

    @Test
    public void bannerShowsTheLastPlayedDramaAndResumesIt() throws Exception {
        DramaStores.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commit() writes synchronously, so the id is stored before Home is selected and the list
        // reads it.
        activity.getSharedPreferences("drama_shorts_config", 0).edit().putString("last_play_id", "d1002_self").commit();
        MainTabsTest.settle();
        activity.tabHost.selectTab("Home");
        MainTabsTest.settle();
        TelteRelListFragment list = (TelteRelListFragment) activity.tabHost.tabAdapter.getFragmentByTag("Home")
                .getChildFragmentManager().findFragmentByTag("TelteRelListFragment");

        assertEquals(View.VISIBLE, list.lastPlayLayout.getVisibility());
        assertEquals("Return of the sword saint", list.lastPlayTitle.getText().toString());
        // Drains every activity start queued during launch, so the next started intent read is the
        // one the banner tap produced.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        list.lastPlayClickArea.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("d1002_self", play.getStringExtra("drama_id"));
        MainTabsTest.settle();
    }
}

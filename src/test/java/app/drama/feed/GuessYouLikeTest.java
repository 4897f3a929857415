/*
 * Switches MainActivity from For You to Home and inspects the sheet tagged
 * GuessYouLikeBottomSheetFragment. Its current carousel page must show the drama the adapter
 * reports, with a non-empty title. Its add-to-favourites button stores that drama, and its play
 * button starts DramaPlayActivity for it. Leaving Home and coming back finds no sheet, so it is
 * shown only once in this run.
 */
package app.drama.feed;

import app.feed.host.MainTabsTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.drama.DramaStores;
import app.drama.db.DramaFavoritesDao;
import app.drama2.ExitRecommendationCache;
import app.drama2.LastSeenTimestamp;

import com.zenvovia.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import you.drama.shorts.R;

/** Choosing Home shows the "guess you like" sheet: a carousel of previews of served dramas to favour or play. */
@RunWith(RobolectricTestRunner.class)
public class GuessYouLikeTest {

    @Test
    public void homeShowsTheSheetOnceAndItsPlayButtonOpensTheShownDrama() throws Exception {
        DramaStores.reset();
        // These two singletons are cleared as well as the shared stores, so values left by an
        // earlier test don't carry into this run.
        ExitRecommendationCache.instance = null;
        LastSeenTimestamp.instance = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainTabsTest.settle();
        activity.tabHost.selectTab("Home");
        MainTabsTest.settle();

        GuessYouLikeFragment sheet = (GuessYouLikeFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("GuessYouLikeBottomSheetFragment");
        assertTrue(sheet.hasDramas);
        VideoThumbnailFragment page = (VideoThumbnailFragment) sheet.getChildFragmentManager()
                .findFragmentByTag("f" + sheet.adapter.getItemId(sheet.viewPager.getCurrentItem()));
        String shown = sheet.adapter.getDramaId(sheet.viewPager.getCurrentItem());
        assertEquals(shown, page.dramaId);
        assertTrue(((TextView) page.requireView().findViewById(R.id.tv_title)).getText().length() > 0);

        sheet.addToFavButton.performClick();
        MainTabsTest.settle();
        assertTrue(new DramaFavoritesDao(activity).isFavorite(shown));

        // Drains earlier activity starts so the intent read after the tap is the play button's.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        sheet.playButton.performClick();
        MainTabsTest.settle();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.cytevel.ui.activities.DramaPlayActivity.class.getName(), play.getComponent().getClassName());
        // toUri(0) flattens the intent with its extras, so the drama id is found without naming
        // the extra that carries it.
        assertTrue(play.toUri(0).contains(shown));

        activity.tabHost.selectTab("Profile");
        activity.tabHost.selectTab("Home");
        MainTabsTest.settle();
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("GuessYouLikeBottomSheetFragment"));
    }
}

/*
 * Opens MainActivity on reset stores and takes the drama at the For You feed's current position.
 * It checks that history already holds that drama and favourites don't. It then taps that page's
 * heart and checks the favourite has been written to the database.
 */
package app.drama.feed;

import app.drama.DramaStores;
import app.feed.host.MainTabsTest;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.drama.db.DramaDatabase;
import app.drama.db.DramaFavoritesDao;
import app.drama.db.DramaHistoryDao;

import com.zenvovia.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The For You feed records the shown drama in the app's history and its heart adds it to the favourites. */
@RunWith(RobolectricTestRunner.class)
public class ForYouHistoryFavouritesTest {

    @Test
    public void shownDramaIsInHistoryAndTheHeartStoresItAsFavourite() throws Exception {
        DramaStores.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainTabsTest.settle();
        ViewPagerForYouFragment feed = (ViewPagerForYouFragment) activity.tabHost.tabAdapter.getFragmentByTag("ForYou")
                .getChildFragmentManager().findFragmentByTag("ViewPagerForYou");
        String dramaId = feed.adapter.getItem(feed.currentPosition).getId();
        Context context = ApplicationProvider.getApplicationContext();
        // New DAOs read straight from the database, so these checks see what the feed wrote while
        // it was being shown.
        assertTrue(new DramaHistoryDao(context).isInHistory(dramaId));
        assertFalse(new DramaFavoritesDao(context).isFavorite(dramaId));

        feed.getFragmentAt(feed.currentPosition).favoriteContainer.performClick();
        MainTabsTest.settle();
        // Closing and dropping the database singleton makes the final DAO reopen it, so the
        // favourite must be stored, not just held in memory.
        DramaDatabase.instance.close();
        DramaDatabase.instance = null;
        assertTrue(new DramaFavoritesDao(context).isFavorite(dramaId));
    }
}

/*
 * Seeds the drama cache and the favourites with two dramas, opens DRFavoritesActivity and walks
 * its list. A tap starts DramaPlayActivity for the first row, a long press enters edit mode, and
 * the delete button removes the selection from both the adapter and the favourites store.
 * MainTabsTest.settle runs after each asynchronous step so database loads and posted UI updates
 * finish before the assertions.
 */
package com.telterel.activities;

import app.feed.host.MainTabsTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import app.content.model.ContentRecord;
import app.drama.db.DramaCacheDao;
import app.drama.db.DramaDatabase;
import app.drama.db.DramaFavoritesDao;

import com.telterel.core.model.DramaFavoritesInfo;

import java.util.ArrayList;

import model.DramaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DRFavoritesActivityTest {


    @Test
    public void bulkDeleteRemovesTheSelectedFavourites() throws Exception {
        // Resets the static database instance before any DAO is created here, so the test does not
        // reuse one left by an earlier test.
        DramaDatabase.instance = null;
        Application app = ApplicationProvider.getApplicationContext();
        ArrayList<ContentRecord> cache = new ArrayList<>();
        cache.add(new ContentRecord("g1", "d1", 40, false, "Moonlit Vows", "{}", null, 1L));
        // Second Chance is expected at position 0 of the list even though it is inserted second.
        cache.add(new ContentRecord("g1", "d2", 20, true, "Second Chance", "{}", null, 1L));
        new DramaCacheDao(app, DramaDatabase.getInstance(app)).batchInsertCache(cache);
        DramaFavoritesDao favorites = new DramaFavoritesDao(app);
        for (String id : new String[]{"d1", "d2"}) {
            DramaFavoritesInfo info = new DramaFavoritesInfo();
            info.dramaId = id;
            favorites.addFavorite(info);
        }

        DRFavoritesActivity activity = Robolectric.buildActivity(DRFavoritesActivity.class).setup().get();
        MainTabsTest.settle();
        assertEquals(2, activity.favoritesAdapter.items.size());
        assertEquals("Second Chance", activity.favoritesAdapter.items.get(0).name);

        // The list has no child views until it is measured and laid out; the 1080 by 1920 box
        // leaves room for both rows.
        activity.favoritesList.measure(0, 0);
        activity.favoritesList.layout(0, 0, 1080, 1920);
        // Row 0 is Second Chance, so the play intent must carry d2.
        activity.favoritesList.getChildAt(0).performClick();
        android.content.Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.cytevel.ui.activities.DramaPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("d2", play.getStringExtra("drama_id"));
        // A long press on the same row enters edit mode and, as the later assertions show, selects
        // that row for deletion.
        activity.favoritesList.getChildAt(0).performLongClick();
        assertTrue(activity.favoritesAdapter.editMode);
        assertEquals(View.VISIBLE, activity.deleteButton.getVisibility());
        activity.deleteButton.performClick();
        MainTabsTest.settle();

        // Deleting leaves edit mode and keeps only d1, both in the adapter and in the DAO.
        assertFalse(activity.favoritesAdapter.editMode);
        assertEquals(1, activity.favoritesAdapter.items.size());
        assertEquals("Moonlit Vows", ((DramaItem) activity.favoritesAdapter.items.get(0)).name);
        assertFalse(favorites.isFavorite("d2"));
        assertTrue(favorites.isFavorite("d1"));
    }
}

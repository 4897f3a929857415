/*
 * Exercises DramaHistoryDao and DramaFavoritesDao on the DramaDatabase singleton, which setUp
 * clears so each test opens the database anew. The history tests cover ordering by addTime, the
 * cap on recent entries, and a deleted flag written straight into the drama_history table. They
 * also cover choosing the newest entry not yet pushed. The last test adds and removes one
 * favourite.
 */
package app.drama.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.telterel.core.model.DramaFavoritesInfo;
import com.telterel.core.model.DramaHistoryInfo;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DramaHistoryDaoTest {
    private Context context;
    private DramaHistoryDao history;

    @Before
    public void setUp() {
        // Dropping the singleton makes the DAO open the database itself rather than reuse a
        // connection left by an earlier test.
        DramaDatabase.instance = null;
        context = ApplicationProvider.getApplicationContext();
        history = new DramaHistoryDao(context);
    }

    private static DramaHistoryInfo entry(String id, long time) {
        DramaHistoryInfo info = new DramaHistoryInfo();
        info.dramaId = id;
        info.addTime = time;
        return info;
    }

    @Test
    public void historyIsNewestFirstAndSurvivesReopening() {
        history.saveHistory(entry("d1001_self", 100));
        history.saveHistory(entry("d1002_self", 300));
        history.saveHistory(entry("d1003_self", 200));

        // Closing and clearing the singleton makes the new DAO reopen the database, so the order
        // checked comes from stored rows only.
        DramaDatabase.instance.close();
        DramaDatabase.instance = null;
        // With a cap of 2 the entries come back by addTime descending: d1002 at 300, then d1003 at
        // 200; d1001 at 100 is cut off.
        ArrayList<?> recent = new DramaHistoryDao(context).getRecentHistory(2);

        assertEquals(2, recent.size());
        assertEquals("d1002_self", ((DramaHistoryInfo) recent.get(0)).dramaId);
        assertEquals("d1003_self", ((DramaHistoryInfo) recent.get(1)).dramaId);
    }

    @Test
    public void deletedEntryIsHiddenUntilSavedAgainKeepingItsTime() {
        history.saveHistory(entry("d1001_self", 100));
        history.saveHistory(entry("d1002_self", 200));
        ContentValues deleted = new ContentValues();
        deleted.put("deleted", 1);
        // Sets the deleted column directly through the DAO's helper b, so no DAO method takes part
        // in hiding the row.
        history.b.getWritableDatabase().update("drama_history", deleted, "drama_id = ?", new String[]{"d1001_self"});

        assertFalse(history.isInHistory("d1001_self"));
        // Called with 0, getRecentHistory puts no cap on the result: it returns the one visible
        // row here and both rows further down.
        assertEquals(1, history.getRecentHistory(0).size());

        // Saving the same id again clears the deleted flag but keeps addTime 100 rather than 999,
        // so d1002 at 200 sorts ahead of it.
        history.saveHistory(entry("d1001_self", 999));
        assertTrue(history.isInHistory("d1001_self"));
        ArrayList<?> recent = history.getRecentHistory(0);
        assertEquals("d1002_self", ((DramaHistoryInfo) recent.get(0)).dramaId);
        assertEquals(100, ((DramaHistoryInfo) recent.get(1)).addTime);
    }

    @Test
    public void pushableIdIsNewestUnpushed() {
        // An empty table has no candidate, so the result is null.
        assertNull(history.getLatestPushableId());
        history.saveHistory(entry("d1001_self", 100));
        DramaHistoryInfo pushed = entry("d1002_self", 200);
        pushed.hasPushed = 1;
        history.saveHistory(pushed);
        // d1002 is newer but has hasPushed set to 1, so the older, unpushed d1001 is returned.
        assertEquals("d1001_self", history.getLatestPushableId());
    }

    @Test
    public void favouritesAddAndRemove() {
        DramaFavoritesDao favorites = new DramaFavoritesDao(context);
        DramaFavoritesInfo info = new DramaFavoritesInfo();
        info.dramaId = "d1004_self";
        favorites.addFavorite(info);
        assertTrue(favorites.isFavorite("d1004_self"));
        assertFalse(favorites.isFavorite("d1005_self"));
        favorites.removeFavorite("d1004_self");
        assertFalse(favorites.isFavorite("d1004_self"));
    }
}

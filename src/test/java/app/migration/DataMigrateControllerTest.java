/*
 * Checks that DataMigrateController moves legacy watch history and episode progress, keyed by
 * numeric drama ids, into the drama database. The migrated rows are read back through
 * DramaHistoryDao and EpisodeProgressDao under ids ending in "_jowo". Both migrations write to the
 * same writable database, which comes from a freshly built DramaDatabase instance.
 */
package app.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import app.drama.db.DramaDatabase;
import app.drama.db.DramaHistoryDao;
import app.drama.db.EpisodeProgressDao;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Legacy numeric drama ids move into the drama database tagged with their source. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataMigrateControllerTest {
    @Test
    public void legacyHistoryAndProgressKeepTheirValuesUnderJowoIds() {
        Context context = ApplicationProvider.getApplicationContext();
        // Clearing the static instance forces getInstance to build a new database for this test.
        DramaDatabase.instance = null;
        SQLiteDatabase db = DramaDatabase.getInstance(context).getWritableDatabase();

        // The deleted flag per id decides history: 7 with 0 stays in history, while 8 with 1 is
        // expected to be absent after migration.
        HashMap<Integer, Integer> deleted = new HashMap<>();
        deleted.put(7, 0);
        deleted.put(8, 1);
        HashMap<Integer, Long> times = new HashMap<>();
        // Only drama 7 has a watch time, so 8 migrates without one.
        times.put(7, 500L);
        DataMigrateController.migrateHistory(deleted, times, db);
        HashMap<Integer, Integer> episodes = new HashMap<>();
        episodes.put(7, 4);
        // A null episode for 9 is read back below as episode 1.
        episodes.put(9, null);
        DataMigrateController.migratePlayProgress(episodes, db);

        DramaHistoryDao history = new DramaHistoryDao(context);
        // Numeric id 7 becomes "7_jowo" in the new store.
        assertTrue(history.isInHistory("7_jowo"));
        assertFalse(history.isInHistory("8_jowo"));
        HashMap<?, ?> progress = new EpisodeProgressDao(context, 0).getEpNumberMap(new java.util.ArrayList<>(Arrays.asList("7_jowo", "9_jowo")));
        assertEquals(4, progress.get("7_jowo"));
        assertEquals(1, progress.get("9_jowo"));
    }
}

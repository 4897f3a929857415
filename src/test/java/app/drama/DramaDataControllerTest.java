/*
 * Reads the drama catalogue through the controller while the content server runs, and checks shelf
 * contents, requested id order, episode addresses, the for-you list and trending click counts. Two
 * tests then point the base URL at an unreachable port and rebuild the API provider, so answers
 * can only come from the cache, and restore the server's URL in finally. loadWithCache is driven
 * directly with stub suppliers. One test ages a cached row and polls until a background refresh
 * rewrites its timestamp.
 */
package app.drama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.content.model.BlockType;
import app.content.model.ContentItem;
import app.content.model.ContentRecord;
import app.content.model.ContentSummary;
import app.content.model.IndexedContent;
import app.drama.db.DramaDatabase;
import app.drama4.CompositeTelteRelApiProvider;

import config.ShortDramaAppInfo;
import contentserver.ContentServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The drama catalogue as the home shelves and the player read it, served by the content server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DramaDataControllerTest {
    private Context context;
    private DramaDataController controller;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        DramaStores.resetWithApi(context);
        controller = DramaDataController.getInstance(context);
    }

    /**
     * Both helpers cast each element to ContentItem, so a list holding any other type fails with a
     * ClassCastException.
     */
    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(((ContentItem) item).getName());
        }
        return names;
    }

    private static List<String> ids(List<?> items) {
        List<String> ids = new ArrayList<>();
        for (Object item : items) {
            ids.add(((ContentItem) item).getId());
        }
        return ids;
    }

    @Test
    public void hotShelfComesFromServerThenFromCache() throws Exception {
        List<?> hot = controller.getDramaByBlockType(BlockType.HOT);
        assertEquals(Arrays.asList("The billionaire's secret bride", "Return of the sword saint",
                "Divorced, then adored"), names(hot));
        assertEquals("d1001_self", ((ContentItem) hot.get(0)).getId());
        // Waiting on an empty task gives work already queued on the controller's executor a chance
        // to finish before the server is cut off.
        controller.executor.submit(() -> { }).get();

        // Loopback port 1 refuses connections, so network reads fail and the second read can match
        // only through cached data.
        System.setProperty(ContentServer.BASE_URL_PROPERTY, "http://127.0.0.1:1");
        try {
            // The provider is rebuilt so that it picks up the changed base URL.
            TelteRelApiController.getInstance().provider =
                    new CompositeTelteRelApiProvider(context, new ShortDramaAppInfo("test-app"));
            assertEquals(names(hot), names(controller.getDramaByBlockType(BlockType.HOT)));
        } finally {
            // start() returns the server's URL, which restores the property for the tests that
            // follow.
            System.setProperty(ContentServer.BASE_URL_PROPERTY, ContentServer.start());
        }
    }

    @Test
    public void dramasByIdKeepRequestedOrder() throws Exception {
        // The result follows the requested order, d1005 then d1003, not ascending id order.
        ArrayList<?> dramas = controller.getDramaByIdList(Arrays.asList("d1005_self", "d1003_self"));
        assertEquals(Arrays.asList("The chef next door", "My roommate is a ghost"), names(dramas));
    }

    @Test
    public void playDataNamesEpisodeAddress() throws Exception {
        // Episode 2 of d1002 resolves to /media/d1002/2.mp4, and its position is 10.
        ContentSummary episode = DramaDataController.getDramaPlayData(2, "d1002_self");
        assertTrue(((drama.self.SelfEpisode) episode).getVideoUrl().endsWith("/media/d1002/2.mp4"));
        assertEquals(10, episode.getPosition());
    }

    @Test
    public void forYouListHoldsEachShelfDramaOnce() throws Exception {
        // Equal id sets plus a size of 4 mean no drama appears twice in the list.
        List<?> forYou = controller.getForCyteVel(true);
        // The provider's shelves are NEW, DUBBED and LOCAL.
        assertEquals(new HashSet<>(Arrays.asList("d1003_self", "d1004_self", "d1005_self", "d1006_self")),
                new HashSet<>(ids(forYou)));
        assertEquals(4, forYou.size());
    }

    @Test
    public void mostTrendingCarriesServerClicks() throws Exception {
        Map<String, Integer> clicks = new HashMap<>();
        // Each ranked entry's index holds the server's click count for that drama, for example
        // 2210 for d1004, across six dramas in all.
        for (Object entry : controller.getMostTrending()) {
            IndexedContent ranked = (IndexedContent) entry;
            clicks.put(ranked.item.getId(), ranked.index);
        }
        assertEquals(Integer.valueOf(2210), clicks.get("d1004_self"));
        assertEquals(Integer.valueOf(150), clicks.get("d1006_self"));
        assertEquals(6, clicks.size());
    }

    @Test
    public void idLookupKeepsCachedDramasWhenServerIsDown() throws Exception {
        // This call runs while the server is up, so d1001 is cached before the outage.
        controller.getDramaByIdList(Collections.singletonList("d1001_self"));
        System.setProperty(ContentServer.BASE_URL_PROPERTY, "http://127.0.0.1:1");
        try {
            TelteRelApiController.getInstance().provider =
                    new CompositeTelteRelApiProvider(context, new ShortDramaAppInfo("test-app"));
            // With the server down, only the cached d1001 comes back. The uncached d1003 is left
            // out, and the lookup does not fail.
            assertEquals(Collections.singletonList("d1001_self"),
                    ids(controller.getDramaByIdList(Arrays.asList("d1003_self", "d1001_self"))));
        } finally {
            System.setProperty(ContentServer.BASE_URL_PROPERTY, ContentServer.start());
        }
    }

    @Test
    public void staleCacheIsServedWhileRefreshWrites() throws Exception {
        List<Object> written = new ArrayList<>();
        ArrayList<Object> stale = new ArrayList<>(Collections.singletonList("cached"));
        // First case: the cache supplier returns the list holding "cached" and the last supplier
        // returns true. The call answers with that stale list, and the fresh list reaches the
        // writer only once the executor runs.
        assertEquals(stale, controller.loadWithCache(() -> Collections.singletonList("fresh"), () -> stale,
                written::addAll, () -> true));
        controller.executor.submit(() -> { }).get();
        assertEquals(Collections.singletonList("fresh"), written);

        written.clear();
        // Second case: the cache is empty and the last supplier returns false. The call returns
        // the fresh list itself, and the writer still receives it.
        assertEquals(Collections.singletonList("fresh"), controller.loadWithCache(
                () -> Collections.singletonList("fresh"), ArrayList::new, written::addAll, () -> false));
        controller.executor.submit(() -> { }).get();
        assertEquals(Collections.singletonList("fresh"), written);
    }

    @Test
    public void dayOldCachedDramaIsServedThenRefreshed() throws Exception {
        controller.getDramaByIdList(Collections.singletonList("d1003_self"));
        ContentValues old = new ContentValues();
        // A cache_time of 1 ms after the epoch makes the row look far older than a day.
        old.put("cache_time", 1L);
        DramaDatabase.getInstance(context).getWritableDatabase()
                .update("drama_cache", old, "drama_id = ?", new String[]{"d1003_self"});

        assertEquals(Collections.singletonList("d1003_self"),
                ids(controller.getDramaByIdList(Collections.singletonList("d1003_self"))));
        // The refresh runs on the app's pool: wait for the record it writes.
        long newest = 1L;
        // Polls up to 250 times at 20 ms intervals, about five seconds, until the stored timestamp
        // is no longer 1.
        for (int i = 0; i < 250 && newest == 1L; i++) {
            Thread.sleep(20);
            newest = ((ContentRecord) DramaCacheController.getInstance(context).cacheDao
                    .getDramasByIdList(Collections.singletonList("d1003_self")).get(0)).timestamp;
        }
        // The refreshed record must be stamped within the last minute.
        assertTrue(newest > System.currentTimeMillis() - 60000L);
    }
}

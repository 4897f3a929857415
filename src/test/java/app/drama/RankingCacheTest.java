/*
 * Checks that the top-rated ranking read through DramaDataController matches the ids and scales
 * the content server serves. It also checks that, once the server address points at a closed port,
 * a freshly built controller still returns the same ranking from the app's cache. One helper
 * rebuilds the data and API controllers, so each read starts with no in-memory state. Another
 * flattens ranking entries into id-to-scale maps, so the two reads compare as plain values.
 */
package app.drama;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.content.model.ScaledContent;
import app.drama4.CompositeTelteRelApiProvider;

import config.ShortDramaAppInfo;
import contentserver.ContentServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The top-rated ranking: the server's finish rates, kept in the app's cache for when the server is gone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RankingCacheTest {

    /**
     * Clearing both singletons yields a new controller on a new provider; without it the second
     * read could reuse the first controller's in-memory ranking and pass without ever touching the
     * cache.
     */
    private static DramaDataController freshController(Context context) {
        DramaDataController.instance = null;
        TelteRelApiController.instance = null;
        TelteRelApiController.getInstance().provider =
                new CompositeTelteRelApiProvider(context, new ShortDramaAppInfo("test-app"));
        return DramaDataController.getInstance(context);
    }

    /**
     * Each entry is cast to ScaledContent and keyed by its item id; a repeated id keeps only the
     * last scale seen.
     */
    private static Map<String, Double> rates(List<?> ranking) {
        Map<String, Double> rates = new HashMap<>();
        for (Object entry : ranking) {
            rates.put(((ScaledContent) entry).item.getId(), ((ScaledContent) entry).scale);
        }
        return rates;
    }

    @Test
    public void topRatedComesFromServerThenFromCacheWhenServerIsDown() throws Exception {
        DramaStores.reset();
        Context context = ApplicationProvider.getApplicationContext();
        DramaDataController controller = freshController(context);
        Map<String, Double> served = rates(controller.getTopRated());
        assertEquals(6, served.size());
        assertEquals(0.72, served.get("d1001_self"), 1e-9);
        // Waits on an empty task on the controller's executor, so work queued there before it has
        // been taken up before the server address is changed.
        controller.executor.submit(() -> { }).get();

        // Port 1 on the loopback address refuses connections, so the second controller cannot
        // reach the server and must answer from what was stored.
        System.setProperty(ContentServer.BASE_URL_PROPERTY, "http://127.0.0.1:1");
        try {
            assertEquals(served, rates(freshController(context).getTopRated()));
        } finally {
            // The finally block puts back a live address, the one ContentServer.start() returns,
            // so later tests in the same process reach the server again.
            System.setProperty(ContentServer.BASE_URL_PROPERTY, ContentServer.start());
        }
    }
}

package app.drama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.content.model.BlockType;
import app.content.model.ContentItem;
import app.content.model.ContentSummary;
import app.drama.db.DramaDatabase;
import app.drama4.CompositeTelteRelApiProvider;

import config.ShortDramaAppInfo;
import contentserver.ContentServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        ContentServer.start();
        context = ApplicationProvider.getApplicationContext();
        DramaDatabase.instance = null;
        DramaCacheController.instance = null;
        DramaDataController.instance = null;
        TelteRelApiController.instance = null;
        TelteRelApiController.getInstance().provider =
                new CompositeTelteRelApiProvider(context, new ShortDramaAppInfo("test-app"));
        controller = DramaDataController.getInstance(context);
    }

    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(((ContentItem) item).getCoverUrl());
        }
        return names;
    }

    @Test
    public void hotShelfComesFromServerThenFromCache() throws Exception {
        List<?> hot = controller.getDramaByBlockType(BlockType.HOT);
        assertEquals(Arrays.asList("The billionaire's secret bride", "Return of the sword saint",
                "Divorced, then adored"), names(hot));
        assertEquals("d1001_self", ((ContentItem) hot.get(0)).getId());

        System.setProperty(ContentServer.BASE_URL_PROPERTY, "http://127.0.0.1:1");
        try {
            TelteRelApiController.getInstance().provider =
                    new CompositeTelteRelApiProvider(context, new ShortDramaAppInfo("test-app"));
            assertEquals(names(hot), names(controller.getDramaByBlockType(BlockType.HOT)));
        } finally {
            System.setProperty(ContentServer.BASE_URL_PROPERTY, ContentServer.start());
        }
    }

    @Test
    public void dramasByIdKeepRequestedOrder() throws Exception {
        ArrayList<?> dramas = controller.getDramaByIdList(Arrays.asList("d1005_self", "d1003_self"));
        assertEquals(Arrays.asList("Dragon king's heir (dubbed)", "My roommate is a ghost"), names(dramas));
    }

    @Test
    public void playDataNamesEpisodeAddress() throws Exception {
        ContentSummary episode = DramaDataController.getDramaPlayData(2, "d1002_self");
        assertTrue(((drama.self.SelfEpisode) episode).getVideoUrl().endsWith("/media/d1002/2.mp4"));
        assertEquals(10, episode.getPosition());
    }
}

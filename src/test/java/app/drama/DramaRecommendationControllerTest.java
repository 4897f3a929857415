/*
 * Builds the home shelf list and the exit-prompt picks from the content server's catalogue. The
 * first three shelves must be NEW, HOT and then most-trending. The exit prompt must return three
 * dramas whose ids are all stored as pushed in the drama_shorts_config preferences.
 */
package app.drama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.content.model.BlockLabel;
import app.content.model.BlockType;
import app.content.model.RankingType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home shelves and the exit prompt's picks, built from the content server's catalogue. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DramaRecommendationControllerTest {
    private Context context;
    private DramaRecommendationController controller;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        DramaStores.resetWithApi(context);
        controller = DramaRecommendationController.getInstance(context);
    }

    @Test
    public void homeShelvesStartWithNewHotAndTrending() throws Exception {
        List<Object> kinds = new ArrayList<>();
        for (Object label : controller.buildHomeCategories()) {
            // Each label wraps a block whose data is either a BlockType or a RankingType, so the
            // kinds are collected as plain objects.
            kinds.add(((BlockLabel) label).block.data);
        }
        assertEquals(Arrays.asList(BlockType.NEW, BlockType.HOT, RankingType.MOST_TRENDING), kinds.subList(0, 3));
    }

    @Test
    public void exitPromptPicksThreeDramasAndRecordsThemPushed() throws Exception {
        Map<?, ?> picks = controller.getExitRecommendation();
        assertEquals(3, picks.size());
        // The pushed ids are stored as a JSON array string. The "[]" default makes a missing key
        // parse to an empty array.
        JSONArray pushed = new JSONArray(context.getSharedPreferences("drama_shorts_config", 0)
                .getString("pushed_drama_ids", "[]"));
        List<Object> pushedIds = new ArrayList<>();
        for (int i = 0; i < pushed.length(); i++) {
            pushedIds.add(pushed.get(i));
        }
        // containsAll still passes if the stored list also holds ids pushed earlier, as long as
        // every current pick is among them.
        assertTrue(pushedIds.containsAll(picks.keySet()));
    }
}

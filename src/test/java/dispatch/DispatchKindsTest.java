/*
 * Runs two dispatch runnables directly on the test thread. One takes a carousel preview
 * coordinator and a content item, and must leave episode play data in the adapter's cache. The
 * other, from dispatch2, applies a grid preview timeout that acts only when its generation equals
 * the adapter's current one. That way a timeout scheduled for an older preview cannot clear a
 * newer one.
 */
package dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import app.carousel.MultiModeAdapter;
import app.carousel.BaseCarouselView;
import app.carousel2.CarouselPreviewCoordinator;
import app.content.model.ContentItem;
import app.core3.AppContextHolder;
import app.drama.DramaDataController;
import app.drama.DramaStores;
import app.drama.shorts.GridAutoplayAdapter;
import app.event.EventParams;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Kinds that the home carousel and grid post to the shared dispatchers run their own cases. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DispatchKindsTest {

    @Test
    public void carouselPreloadPutsEpisodePlayDataInTheCarouselCache() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The stores are reset and the shared application is set before the controller is asked
        // for the item, so the lookup below sees this test's application.
        DramaStores.resetWithApi(app);
        AppContextHolder.application = app;
        // get(0) expects the controller to find the single id asked for.
        ContentItem item = (ContentItem) DramaDataController.getInstance(app)
                .getDramaByIdList(Collections.singletonList("d1002_self")).get(0);
        // The adapter has no carousel view; the test only reads its cache.
        MultiModeAdapter adapter = new MultiModeAdapter((BaseCarouselView) null);

        new DispatchRunnable(new CarouselPreviewCoordinator(adapter, new EventParams(null, 1)), item, 2, 6).run();

        // The state is cached under position 2, the position given to the runnable, and under the
        // drama id. Its video URL must point at media file 2 of d1002.
        assertTrue(((drama.self.SelfEpisode) adapter.getCachedState(2, "d1002_self")).getVideoUrl()
                .endsWith("/media/d1002/2.mp4"));
    }

    @Test
    public void gridPreviewTimeoutStopsOnlyItsOwnGeneration() {
        GridAutoplayAdapter adapter = new GridAutoplayAdapter(ApplicationProvider.getApplicationContext());
        // The adapter is set to show position 1 of drama d1001_self, at generation 3.
        adapter.generation = 3;
        adapter.visiblePosition = 1;
        adapter.currentDramaId = "d1001_self";

        // Generation 2 is older than the adapter's 3, so this timeout is stale and must change
        // nothing.
        new app.dispatch2.DispatchRunnable(adapter, 2, 20).run();
        assertEquals(1, adapter.visiblePosition);

        // With a matching generation, the timeout clears the preview. The position becomes -1 and
        // the drama id null.
        new app.dispatch2.DispatchRunnable(adapter, 3, 20).run();
        assertEquals(-1, adapter.visiblePosition);
        assertNull(adapter.currentDramaId);
    }
}

/*
 * Runs SaveEpisodeProgressTask synchronously three times against a context that also implements
 * DramaPlayView. It then reads the positions back with EpisodeProgressDao. A later save for the
 * same drama and episode replaces the earlier one, each episode keeps its own position, and an
 * episode never saved reads 0.
 */
package app.drama.task;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.test.core.app.ApplicationProvider;

import app.drama.DramaStores;
import app.drama.db.EpisodeProgressDao;

import contract.DramaPlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SaveEpisodeProgressTaskTest {
    /**
     * Joins the application context with the view interface the task's constructor takes, adding
     * no behaviour of its own.
     */
    static final class PlayScreen extends ContextWrapper implements DramaPlayView {
        PlayScreen(Context base) {
            super(base);
        }
    }

    @Test
    public void savesThenUpdatesTheEpisodePosition() {
        DramaStores.reset();
        Context context = ApplicationProvider.getApplicationContext();
        PlayScreen screen = new PlayScreen(context);
        new SaveEpisodeProgressTask(screen, "d1", 3, 40L).run();
        new SaveEpisodeProgressTask(screen, "d1", 3, 75L).run();
        new SaveEpisodeProgressTask(screen, "d1", 4, 9L).run();
        EpisodeProgressDao dao = new EpisodeProgressDao(context, 1);
        // Episode 3 was saved at 40 and then 75, and only the later 75 remains.
        assertEquals(75L, dao.getLastEpisodeProgress(3, "d1"));
        assertEquals(9L, dao.getLastEpisodeProgress(4, "d1"));
        // Episode 5 has no stored row and reads 0.
        assertEquals(0L, dao.getLastEpisodeProgress(5, "d1"));
    }
}

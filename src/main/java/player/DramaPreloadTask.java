package player;

import android.widget.FrameLayout;

import com.cytevel.ui.activities.DramaPlayActivity;

import app.content.model.BlockParseException;
import app.content.model.ContentSummary;
import app.drama.DramaDataController;
import app.drama.feed.DramaPlayerFragment;

/**
 * Fetches the play data of the next episode off the main thread for
 * DramaPlayActivity.preloadNextEpisode, then on the main thread releases the key's preloadingKeys
 * claim, caches the data and, while the binding token is still current, hands it to the scheduler
 * with the next page's player layout, as the cached branch of preloadNextEpisode does.
 */
public final class DramaPreloadTask implements Runnable {
    public final DramaPlayActivity activity;
    public final String dramaId;
    public final int episode;
    public final String key;
    public final long token;

    public DramaPreloadTask(DramaPlayActivity activity, String dramaId, int episode, String key, long token) {
        this.activity = activity;
        this.dramaId = dramaId;
        this.episode = episode;
        this.key = key;
        this.token = token;
    }

    @Override
    public void run() {
        ContentSummary fetched = null;
        try {
            fetched = DramaDataController.getDramaPlayData(episode, dramaId);
        } catch (BlockParseException e) {
            DramaPlayActivity.logger.error("[player] preloadDramaPlayData failed, dramaId=" + dramaId + ", ep=" + episode, e);
        }
        ContentSummary data = fetched;
        activity.mainHandler.post(() -> {
            synchronized (activity.episodeDataCache) {
                activity.preloadingKeys.remove(key);
            }
            if (data == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.cachePlayData(data);
            if (token != activity.playToken || activity.playbackScheduler == null || activity.pagerAdapter == null
                    || data.isLocked()) {
                return;
            }
            DramaPlayerFragment next = activity.findFragment(activity.pagerAdapter.findEpisodeIndex(episode));
            FrameLayout playerLayout = next == null ? null : next.getPlayerContainer();
            activity.playbackScheduler.preload(data, playerLayout, "next_ep_preload", token);
        });
    }
}

/*
 * Preloads an episode's play data in two steps, each a mode of this runnable. Mode 0 fetches the
 * data and drops it if the match check fails or it has expired; otherwise it caches the data in
 * preloadedPlayData under the given key and posts a mode 1 instance. On every exit it removes the
 * key from pendingPreloads. Mode 1 logs the load and, if a preloader exists and preloading is
 * allowed, hands the data and the episode's player container to playDataPreloader with the same
 * token.
 */
package app.drama.play;

import android.widget.FrameLayout;

import com.cytevel.ui.activities.DramaPlayActivity;

import ads.helpers.StringUtils;

import admob.adapter.ErrorHandlerTask;

import app.content.model.ContentSummary;

import app.core3.AppLogger;
import app.core3.AppContextHolder;

import app.drama.DramaDataController;
import app.drama.feed.DramaPlayerFragment;

import app.runnables.TaskRunnable;

import app.util3.AppUtils;

public final class PreloadDramaRunnable implements Runnable{
    public final DramaPlayActivity activity;
    public final String dramaId;
    public final int episode;
    /**
     * Holds the cache key String in mode 0 and the loaded ContentSummary in mode 1; run casts it
     * according to the mode.
     */
    public final Object result;
    public final long token;
    public final int mode;// 0 => load the play data in the background, 1 => hand the loaded data to the player

    /**
     * The dramaSummary argument is used only as the cache key in preloadedPlayData and
     * pendingPreloads.
     */
    public PreloadDramaRunnable(DramaPlayActivity activity, String dramaId, int episode, String dramaSummary, long token){
        this.activity = activity;
        this.dramaId = dramaId;
        this.episode = episode;
        result = dramaSummary;
        this.token = token;
        mode = 0;
    }

    public PreloadDramaRunnable(DramaPlayActivity activity, String dramaId, int episode, long token, ContentSummary out){
        this.activity = activity;
        this.dramaId = dramaId;
        this.episode = episode;
        this.token = token;
        result = out;
        mode = 1;
    }

    @Override
    public void run() {
        if(mode == 0){
            DramaPlayActivity activity = this.activity;
            String dramaId = this.dramaId;
            int episode = this.episode;
            String cacheKey = (String) this.result;
            long token = this.token;
            AppLogger logger = DramaPlayActivity.LOG;

            try {
                try {
                    DramaDataController controller = DramaDataController.getInstance(activity);
                    ContentSummary dramaManifest = DramaDataController.getDramaPlayData(episode, dramaId);
                    String combinedId = dramaManifest.getCombinedId();
                    // When isMatchingPositive rejects the episode, version and ids, the manifest
                    // goes to ErrorHandlerTask 19 and is neither cached nor handed on.
                    if (!AppUtils.isMatchingPositive(episode, dramaManifest.getVersion(), dramaId, combinedId)) {
                        AppContextHolder.post(new ErrorHandlerTask(19, activity, dramaManifest));
                        return;
                    }

                    // Expired results are logged and dropped without being cached.
                    if (dramaManifest.isExpired()) {
                        AppLogger infoLogger = DramaPlayActivity.LOG;
                        infoLogger.info("[player] preloadDramaPlayData skip expired result, dramaId=" + dramaId + ", ep=" + episode);
                        return;
                    }

                    // preloadedPlayData is the lock for both the cache and pendingPreloads, so
                    // other code touching either should synchronize on the same object.
                    synchronized (activity.preloadedPlayData) {
                        activity.preloadedPlayData.put(cacheKey, dramaManifest);
                    }
                    AppContextHolder.post(new PreloadDramaRunnable(activity, dramaId, episode, token, dramaManifest));
                } catch (Exception error) {
                    DramaPlayActivity.LOG.error("preloadDramaPlayData failed, dramaId=" + dramaId + ", ep=" + episode, error);
                    // Any failure is logged and reported through TaskRunnable with the drama id,
                    // the episode and mode 4.
                    AppContextHolder.post(new TaskRunnable(activity, error, dramaId, episode, 4));
                    return;
                }
            } finally {
                // Because this runs in finally, the key leaves pendingPreloads on success,
                // rejection, expiry and failure alike.
                synchronized (activity.preloadedPlayData) {
                    activity.pendingPreloads.remove(cacheKey);
                }
            }


        } else {
            DramaPlayActivity activity = this.activity;
            String dramaId = this.dramaId;
            int episode = this.episode;
            long token = this.token;
            ContentSummary manifest = (ContentSummary) this.result;

            DramaPlayActivity.LOG.info(StringUtils.buildWithNumber(episode, "[player] preloadDramaPlayData loaded, dramaId=", dramaId, ", ep=",
                    ", token=").append(token).toString());
            // The data stays cached in preloadedPlayData even when this step stops for a missing
            // preloader or when canPreload is false.
            if (activity.playDataPreloader == null || !activity.canPreload()) {
                return;
            }

                DramaPlayerFragment currentFragment;
                currentFragment = null;
                if (activity.pagerAdapter == null) {
                } else {
                    // With no pager adapter, or no fragment at that index, the preload runs with a
                    // null container.
                    int episodeIndex = activity.pagerAdapter.indexOfEpisode(episode);
                    currentFragment = activity.getEpisodeFragment(episodeIndex);
                }

                FrameLayout container = null;
                if (currentFragment != null) {
                    container = currentFragment.getPlayerContainer();
                }
                activity.playDataPreloader.preload(manifest, container, "next_ep_preload_async", token);


        }
    }
}

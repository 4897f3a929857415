/*
 * Receives callbacks from TXVodPreloadManager for one episode preload, bound to an EpisodePlayer,
 * a key held in episodeId, and the episode. onStart stores the preload URL under that key in the
 * static preloadedUrls cache shared by all players, then tells the playback listener the episode
 * is ready. onComplete and onError only clear the pending marks through clearPreload and log the
 * result. An empty URL is logged but never cached or announced.
 */
package app.player2;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.rtmp.downloader.ITXVodFilePreloadListener;

import app.content.model.ContentSummary;

import app.player.PlaybackListener;
import app.core3.AppLogger;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EpisodePreloadListener extends ITXVodFilePreloadListener {
    public final EpisodePlayer player;
    public final ContentSummary episode;
    public final String episodeId;

    public EpisodePreloadListener(EpisodePlayer player, String episodeId, ContentSummary episode) {
        this.player = player;
        this.episodeId = episodeId;
        this.episode = episode;
    }

    @Override
    public final void onComplete(int taskId, String url) {
        boolean hasUrl = !TextUtils.isEmpty(url);
        this.player.clearPreload(this.episodeId);
        EpisodePlayer.log.info("[player] preloadEpisode complete, ep=" + this.episode.getEpisodeNumber() + ", taskId=" + taskId + ", hasUrl=" + hasUrl);
    }

    @Override
    public final void onError(int taskId, String url, int code, String msg) {
        this.player.clearPreload(this.episodeId);
        AppLogger logger = EpisodePlayer.log;
        StringBuilder sb = new StringBuilder("[player] preloadEpisode error, ep=");
        sb.append(this.episode.getEpisodeNumber());
        sb.append(", taskId=");
        sb.append(taskId);
        sb.append(", code=");
        sb.append(code);
        sb.append(", msg=");
        sb.append(msg);
        logger.error(sb.toString(), null);
    }

    @Override
    public final void onStart(int taskId, String fileId, String url, Bundle bundle) {
        // A start that arrives after the player was released stops that task and clears its marks
        // without caching the URL or notifying anyone.
        if (this.player.released) {
            this.player.preloadManager.stopPreload(taskId);
            this.player.clearPreload(this.episodeId);
            return;
        }
        boolean hasUrl = !TextUtils.isEmpty(url);
        if (hasUrl) {
            // Success here leaves the pending marks in place; they stay until onComplete, onError
            // or play clears them.
            synchronized (EpisodePlayer.cacheLock) {
                EpisodePlayer.preloadedUrls.put(this.episodeId, url);
                // Keep only the four most recently cached URLs.
                while (true) {
                    LinkedHashMap urls = EpisodePlayer.preloadedUrls;
                    if (urls.size() <= 4) {
                        break;
                    }
                    // preloadedUrls keeps insertion order, so the first key is the oldest
                    // inserted. With five entries, the loop removes that one and stops at four.
                    // Putting an existing key again keeps its old position.
                    String firstKey = (String) ((Map.Entry) urls.entrySet().iterator().next()).getKey();
                    urls.remove(firstKey);
                }
            }
            PlaybackListener listener = this.player.listener;
            if (listener != null) {
                listener.onEpisodePreloaded(this.episode);
            }
        }
        EpisodePlayer.log.info("[player] preloadEpisode onStart, ep=" + this.episode.getEpisodeNumber() + ", taskId=" + taskId + ", hasUrl=" + hasUrl);
    }
}

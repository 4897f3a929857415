/*
 * Receives the preload manager's callbacks for one episode preload, identified by key. When
 * onStart delivers a playable URL, it stores the URL in EpisodePlayer's shared URL cache, which is
 * guarded by a lock and trimmed to the four newest entries, and then notifies the player's
 * listener. onComplete and onError only release the key's bookkeeping. If the player was released
 * before the task started, the task is stopped at once.
 */
package app.player;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.rtmp.downloader.ITXVodFilePreloadListener;

import model.EpisodeData;

import playback.PlayerListener;

/**
 * Jowo 数据后台预缓存回调：更新预缓存状态和 player 本地 url 缓存，并通知播放监听。
 */
public final class EpisodePreloadListener extends ITXVodFilePreloadListener {

    public final EpisodePlayer player;
    public final String key;
    public final EpisodeData episode;

    public EpisodePreloadListener(EpisodePlayer player, String key, EpisodeData episode) {
        this.player = player;
        this.key = key;
        this.episode = episode;
    }

    @Override
    public void onStart(int id, String url, String playUrl, Bundle extraInfo) {
        // 播放器已释放：停止预缓存。
        if (this.player.released) {
            // Both the running task and the key's in-flight records are dropped, so a later
            // preload of the same episode is not blocked as already in progress.
            this.player.preloadManager.stopPreload(id);
            this.player.releasePreloadKey(this.key);
            return;
        }
        if (!TextUtils.isEmpty(playUrl)) {
            // playUrl 是 TX 可直接播放的 url，后续 play(data) 可直接秒播缓存分支。
            synchronized (EpisodePlayer.urlCacheLock) {
                EpisodePlayer.preloadedUrls.put(this.key, playUrl);
                // LinkedHashMap keeps insertion order, so the first entry is the oldest; a fifth
                // put evicts the earliest key, leaving at most four URLs. Re-putting an existing
                // key keeps its original position.
                while (EpisodePlayer.preloadedUrls.size() > 4) {
                    String firstKey = EpisodePlayer.preloadedUrls.entrySet().iterator().next().getKey();
                    EpisodePlayer.preloadedUrls.remove(firstKey);
                }
            }
            // The listener is read into a local so the null check and the call see the same value.
            PlayerListener listener = this.player.listener;
            if (listener != null) {
                listener.onEpisodePreloaded(this.episode);
            }
        }
        EpisodePlayer.LOG.info("[player] preloadEpisode onStart, ep=" + this.episode.getEpisodeNumber()
                + ", taskId=" + id + ", hasUrl=" + !TextUtils.isEmpty(playUrl));
    }

    @Override
    public void onComplete(int id, String url) {
        // A URL cached in onStart, if any, stays in preloadedUrls; only the in-flight and task-id
        // records are cleared.
        this.player.releasePreloadKey(this.key);
        EpisodePlayer.LOG.info("[player] preloadEpisode complete, ep=" + this.episode.getEpisodeNumber()
                + ", taskId=" + id + ", hasUrl=" + !TextUtils.isEmpty(url));
    }

    @Override
    public void onError(int id, String url, int code, String msg) {
        this.player.releasePreloadKey(this.key);
        EpisodePlayer.LOG.error("[player] preloadEpisode error, ep=" + this.episode.getEpisodeNumber()
                + ", taskId=" + id + ", code=" + code + ", msg=" + msg, null);
    }
}

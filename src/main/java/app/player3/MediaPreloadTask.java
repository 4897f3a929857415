/*
 * Runs one media preload on a worker thread and logs its start, completion or failure under a
 * trace id. run calls HlsPreloader.preloadPlaylist for HLS sources and PreloadCache.cacheMedia
 * otherwise. It measures the item's cached bytes with PreloadCache.getCachedBytes before and after
 * the preload. Its finally block removes the task's key from PreloadCache.inFlightKeys under
 * PreloadCache.lock.
 */
package app.player3;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import drama.self.SelfEpisode;

import java.io.IOException;

// 负责执行实际媒体预载任务。
public final class MediaPreloadTask implements Runnable {

    /**
     * All fields are fixed at construction. key is the entry removed from
     * PreloadCache.inFlightKeys. trace, cacheKey and reason appear in this class only in logs and
     * in the cacheMedia call.
     */
    public final Context context;
    public final SelfEpisode item;
    public final String trace;
    public final String cacheKey;
    public final boolean hls;
    public final String reason;
    public final Uri uri;
    public final String key;

    public MediaPreloadTask(Context context, SelfEpisode item, String trace, String cacheKey
            , boolean hls, String reason, Uri uri, String key) {
        this.context = context;
        this.item = item;
        this.trace = trace;
        this.cacheKey = cacheKey;
        this.hls = hls;
        this.reason = reason;
        this.uri = uri;
        this.key = key;
    }

    @Override
    public void run() {
        SelfEpisode item = this.item;
        String trace = this.trace;
        String cacheKey = this.cacheKey;
        boolean hls = this.hls;
        String reason = this.reason;
        Uri uri = this.uri;
        String key = this.key;
        // elapsedRealtime is monotonic, so elapsedMs is not affected by wall-clock changes.
        long startTime = SystemClock.elapsedRealtime();
        try {
            // cachedBefore is both logged and passed to cacheMedia, so the non-HLS path knows how
            // much was already cached.
            long cachedBefore = PreloadCache.getCachedBytes(context, item);
            PreloadCache.LOG.debug(new StringBuilder(184)
                    .append("[preload_trace] stage=MEDIA_START trace=").append(trace)
                    .append(", targetEp=").append(item.getVersion())
                    .append(", cacheKey=").append(cacheKey)
                    .append(", cachedBytes=").append(cachedBefore)
                    .append(", hls=").append(hls)
                    .append(", reason=").append(reason)
                    .toString());
            if (hls) {
                // The HLS path ignores key and cacheKey and works only from the playlist URI.
                HlsPreloader.preloadPlaylist(context, uri, item.getVersion());
            } else {
                PreloadCache.cacheMedia(
                        context, uri, key, trace, item.getVersion(), cacheKey, cachedBefore);
            }
            long cachedAfter = PreloadCache.getCachedBytes(context, item);
            PreloadCache.LOG.debug(new StringBuilder(192)
                    .append("[preload_trace] stage=MEDIA_COMPLETE trace=").append(trace)
                    .append(", targetEp=").append(item.getVersion())
                    .append(", cacheKey=").append(cacheKey)
                    .append(", cachedBytes=").append(cachedAfter)
                    .append(", elapsedMs=").append(SystemClock.elapsedRealtime() -
                            startTime)
                    .toString());
        } catch (IOException ioe) {
            // Only IOException is caught here, and it is logged by its simple class name. Any
            // other exception still runs the finally block and then leaves run.
            PreloadCache.LOG.error(new StringBuilder(192)
                    .append("[preload_trace] stage=MEDIA_FAIL trace=").append(trace)
                    .append(", targetEp=").append(item.getVersion())
                    .append(", cacheKey=").append(cacheKey)
                    .append(", elapsedMs=").append(SystemClock.elapsedRealtime() -
                            startTime)
                    .append(", error=").append(ioe.getClass().getSimpleName())
                    .toString(), null);
        } finally {
            // Runs on every exit, whether the run succeeded, failed or threw. The key always
            // leaves PreloadCache.inFlightKeys, so the same item can be scheduled again.
            synchronized (PreloadCache.lock) {
                PreloadCache.inFlightKeys.remove(key);
            }
        }
    }
}

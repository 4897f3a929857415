package app.player3;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import androidx.media3.datasource.cache.CacheDataSource;

/**
 * Per-play transfer state of a SelfEpisodePlayer: which episode and cache key the current play is
 * for, and how many bytes came from the cache and from the network. Its data sources report to it.
 */
public final class DramaGroupViewHolder implements TransferListener, CacheDataSource.EventListener {

    public String traceId;
    public int episodeId;
    public String cacheKey;
    public long cachedBytesRead;
    public long networkBytesRead;
    /** -1 until the cache reports; then the reason the cache was ignored, if it was. */
    public int state;

    public synchronized void reset() {
        traceId = null;
        episodeId = -1;
        cacheKey = null;
        cachedBytesRead = 0L;
        networkBytesRead = 0L;
        state = -1;
    }

    @Override
    public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }

    @Override
    public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }

    @Override
    public synchronized void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
        if (isNetwork) {
            networkBytesRead += bytesTransferred;
        }
    }

    @Override
    public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }

    @Override
    public synchronized void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead) {
        this.cachedBytesRead += cachedBytesRead;
    }

    @Override
    public synchronized void onCacheIgnored(int reason) {
        state = reason;
    }
}

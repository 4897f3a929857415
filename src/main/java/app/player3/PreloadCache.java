package app.player3;

import android.content.Context;
import android.net.Uri;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.datasource.cache.CacheWriter;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import app.core3.AppLogger;
import drama.self.SelfEpisode;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;

/**
 * The disk cache of self-hosted episode media, shared by the players and the preloads. A media URL
 * is cached under its address without query or fragment, so a re-signed URL finds the same bytes.
 */
public final class PreloadCache {

    public static final AppLogger LOG = new AppLogger("SelfPreloadCache");

    /** Bytes a preload fetches from the start of a progressive video: 3 MB. */
    public static final long PRELOAD_BYTES = 3145728L;

    public static final Object lock = new Object();
    /** Cache keys with a preload task queued or running; guarded by lock. */
    public static final HashSet<String> inFlightKeys = new HashSet<>();

    public static final CacheKeyFactory cacheKeyFactory =
            dataSpec -> dataSpec.key != null ? dataSpec.key : cacheKey(dataSpec.uri.toString());

    private static SimpleCache cache;

    private PreloadCache() {
    }

    public static String cacheKey(String url) {
        Uri uri = Uri.parse(url);
        return uri.buildUpon().clearQuery().fragment(null).build().toString();
    }

    public static SimpleCache getCache(Context context) {
        synchronized (lock) {
            if (cache == null) {
                File dir = new File(context.getApplicationContext().getCacheDir(), "self_media_cache");
                cache = new SimpleCache(dir, new LeastRecentlyUsedCacheEvictor(200L * 1024 * 1024),
                        new StandaloneDatabaseProvider(context.getApplicationContext()));
            }
            return cache;
        }
    }

    public static CacheDataSource.Factory getCacheFactory(Context context) {
        Context app = context.getApplicationContext();
        return new CacheDataSource.Factory()
                .setCache(getCache(app))
                .setUpstreamDataSourceFactory(new DefaultDataSource.Factory(app, new DefaultHttpDataSource.Factory()))
                .setCacheKeyFactory(cacheKeyFactory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    /** Bytes of the episode's video cached from its start. */
    public static long getCachedBytes(Context context, SelfEpisode episode) {
        String key = cacheKey(Uri.parse(episode.getVideoUrl()).toString());
        return getCache(context).getCachedBytes(key, 0L, Long.MAX_VALUE);
    }

    /** Fetches the first PRELOAD_BYTES of a progressive video into the cache under key. */
    public static void cacheMedia(Context context, Uri uri, String key, String trace, int version, String cacheHash,
                                  long cachedBefore) throws IOException {
        DataSpec dataSpec = new DataSpec.Builder().setUri(uri).setKey(key).setPosition(0L).setLength(PRELOAD_BYTES).build();
        new CacheWriter(getCacheFactory(context).createDataSource(), dataSpec, null, null).cache();
        LOG.debug("[preload_trace] stage=MEDIA_CACHED trace=" + trace + ", targetEp=" + version + ", cacheKey=" + cacheHash
                + ", cachedBefore=" + cachedBefore);
    }
}

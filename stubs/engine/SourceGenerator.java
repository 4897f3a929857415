// Stands in for glide's source generator of another glide build (the served one keeps it
// package-private): the load in progress, its cache strategy, its callback and the data waiting to
// be written to the cache.
package engine;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.resource2.LoadData;

public class SourceGenerator {
    public final Helper helper;
    public final FetcherReadyCallback callback;
    public LoadData loadData;
    public Object originalKey;
    public Object dataToCache;

    public SourceGenerator(Helper helper, FetcherReadyCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    public static class Helper {
        public DiskCacheStrategy cacheStrategy = DiskCacheStrategy.AUTOMATIC;
    }

    public interface FetcherReadyCallback {
        void onDataFetcherReady(Object sourceKey, Object data, DataFetcher<?> fetcher, DataSource dataSource,
                Object attemptedKey);

        void onDataFetcherFailed(Object attemptedKey, Exception e, DataFetcher<?> fetcher, DataSource dataSource);

        void reschedule(int reason);
    }
}

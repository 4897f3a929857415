package app.resource2;

import com.bumptech.glide.load.data.DataFetcher;

import java.util.Collections;
import java.util.List;

/** What a model loader gives for one model: the cache key and the fetcher of its data. */
public class LoadData {
    public final Object sourceKey;
    public final List<Object> alternateKeys;
    public final DataFetcher fetcher;

    public LoadData(Object sourceKey, DataFetcher fetcher) {
        this.sourceKey = sourceKey;
        this.alternateKeys = Collections.emptyList();
        this.fetcher = fetcher;
    }
}

package adcache;

import adcore.LoadType;
import observers.AdObserver;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * How one ad is loaded and whether it has been displayed and completed yet.
 */
public final class CacheConfig {
    public final LoadType loadType;
    public final AdObserver observer;
    public final AtomicBoolean displayed = new AtomicBoolean(false);
    public final AtomicBoolean completed = new AtomicBoolean(false);

    public CacheConfig(LoadType loadType, AdObserver observer) {
        this.loadType = loadType;
        this.observer = observer;
    }
}

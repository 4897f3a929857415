package adcache;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Preloaded native ads, one queue per ad unit. */
public final class NativeAdPool {
    private static final Map<String, NativeAdPool> POOLS = new HashMap<>();
    private final ConcurrentLinkedQueue<Object> ads = new ConcurrentLinkedQueue<>();

    /** The unit's pool, or null when nothing was preloaded for it. */
    public static NativeAdPool find(String adUnitId) {
        synchronized (POOLS) {
            return POOLS.get(adUnitId);
        }
    }

    public static NativeAdPool forUnit(String adUnitId) {
        synchronized (POOLS) {
            return POOLS.computeIfAbsent(adUnitId, k -> new NativeAdPool());
        }
    }

    public void put(Object ad) {
        ads.add(ad);
    }

    /** The oldest ad, or null when empty. */
    public Object take() {
        return ads.poll();
    }
}

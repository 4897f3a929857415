// Stands in for the bundled image loader's two-level memory cache (coil internals in this form, not served): a strong LRU level and a weak level.
package memory;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import coil.memory.MemoryCache;

public final class TwoLevelCache {
    public final StrongCache strongCache;
    public final WeakCache weakCache = new WeakCache();

    public TwoLevelCache(int maxSizeBytes) {
        this.strongCache = new StrongCache(maxSizeBytes, weakCache);
    }

    /** Bitmaps by key, least recently used dropped first; dropped ones move to the weak level. */
    public static final class StrongCache {
        private final LruCache<MemoryCache.Key, CacheEntry> cache;

        StrongCache(int maxSizeBytes, WeakCache weakCache) {
            this.cache = new LruCache<MemoryCache.Key, CacheEntry>(maxSizeBytes) {
                @Override
                protected int sizeOf(MemoryCache.Key key, CacheEntry value) {
                    return value.size;
                }

                @Override
                protected void entryRemoved(boolean evicted, MemoryCache.Key key, CacheEntry oldValue, CacheEntry newValue) {
                    weakCache.set(key, oldValue.bitmap, (Map<String, Object>) oldValue.extras, oldValue.size);
                }
            };
        }

        public CachedValue get(MemoryCache.Key key) {
            CacheEntry entry = cache.get(key);
            return entry == null ? null : new CachedValue(entry.bitmap, entry.extras);
        }

        public void set(MemoryCache.Key key, Bitmap bitmap, Map<String, Object> extras) {
            cache.put(key, new CacheEntry(bitmap, extras, bitmap.getAllocationByteCount()));
        }
    }

    /** Bitmaps by key held weakly; collected ones are dropped every few operations. */
    public static final class WeakCache {
        public final LinkedHashMap<MemoryCache.Key, ArrayList<WeakEntry>> entries = new LinkedHashMap<>();
        public int operationCount;

        public synchronized void set(MemoryCache.Key key, Bitmap bitmap, Map<String, Object> extras, int size) {
            ArrayList<WeakEntry> list = entries.get(key);
            if (list == null) {
                list = new ArrayList<>();
                entries.put(key, list);
            }
            list.add(0, new WeakEntry(bitmap, extras, size));
            if (operationCount++ >= 10) {
                cleanUp();
            }
        }

        /** Drops entries whose bitmaps were collected, and keys left with none. */
        public synchronized void cleanUp() {
            operationCount = 0;
            Iterator<ArrayList<WeakEntry>> lists = entries.values().iterator();
            while (lists.hasNext()) {
                ArrayList<WeakEntry> list = lists.next();
                list.removeIf(entry -> entry.bitmapRef.get() == null);
                if (list.isEmpty()) {
                    lists.remove();
                }
            }
        }
    }
}

/*
 * LRU cache bounded by the summed sizes of its ResourceValue entries, with evicted values handed
 * to the attached MemoryCache's recycler.
 */
package cache;

import lru.SizeLruBase;

import app.resource.MemoryCache;

import app.resource.ResourceValue;

import keys.CacheKey;

public final class SizeLruCache extends SizeLruBase {
    public MemoryCache cache;

    public SizeLruCache(long size) {
        super(size);
    }

    @Override
    public final int sizeOf(Object item) {
        ResourceValue t = (ResourceValue) item;
        // Null values count as 1, so each entry uses some capacity.
        if (t == null) return 1;
        return t.getSize();
    }

    @Override
    public final void entryRemoved(Object key, Object oldValue) {
        CacheKey cacheKey = (CacheKey) key;
        ResourceValue t = (ResourceValue) oldValue;

        MemoryCache c = cache;
        if (c != null && t != null) {
            c.recycler.recycle(t, true);
        }
    }
}

package memory;

import android.util.LruCache;

import coil.memory.MemoryCache;

/** The strong part of the bitmap memory cache: entries by key, limited by their byte size. */
public class BitmapLruCache extends LruCache<MemoryCache.Key, CacheEntry> {
    public final Object owner;

    public BitmapLruCache(int maxSize, Object owner) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(MemoryCache.Key key, CacheEntry value) {
        return value.size;
    }
}

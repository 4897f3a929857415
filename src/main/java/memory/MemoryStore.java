package memory;

import android.graphics.Bitmap;

import java.util.Map;

import coil.memory.MemoryCache;

/** A memory cache of bitmaps by key, trimmed when memory runs low. */
public interface MemoryStore {
    void putBitmap(MemoryCache.Key key, Bitmap bitmap, Map<?, ?> extras);

    CachedValue getFromCache(MemoryCache.Key key);

    void trimCache(int level);
}

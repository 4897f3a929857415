/*
 * Disk storage contract for finding a CacheKey's file, storing values and clearing.
 */
package cache;

import app.drama.ServiceHolder;

import keys.CacheKey;

import java.io.File;

public interface DiskCache {
    File getFile(CacheKey storageId);

    void put(CacheKey key, ServiceHolder value);

    void clear();
}

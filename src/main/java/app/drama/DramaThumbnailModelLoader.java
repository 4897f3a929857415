/*
 * Creates one DramaThumbnailFetcher per ImageCacheKey and holds the logger that the fetcher also
 * writes to.
 */
package app.drama;

import app.content.model.ImageCacheKey;
import app.core3.AppLogger;

public final class DramaThumbnailModelLoader implements ib.r_2 {
    public static final AppLogger logger = new AppLogger("DramaThumbnailModelLoader");

    // Builds the load data for a thumbnail key.
    @Override
    public final ib.q_2 b(Object obj, int width, int height, cb.j_2 options) {
        // Width, height and options are ignored; the same key is given to q_2 and to the fetcher.
        ImageCacheKey imageCacheKey = (ImageCacheKey) obj;
        return new ib.q_2(imageCacheKey, new DramaThumbnailFetcher(imageCacheKey));
    }

    // Accepts every thumbnail key.
    @Override
    public final boolean a(Object obj) {
        // The cast throws ClassCastException for anything other than an ImageCacheKey, so true is
        // returned only for keys.
        ImageCacheKey imageCacheKey = (ImageCacheKey) obj;
        return true;
    }
}

// Stands in for the bundled image loader's successful result (coil internals in this form, not served).
package imagerequest;

import android.graphics.drawable.Drawable;

public final class LoadedImage {
    public final Drawable drawable;
    public final Object request;
    public final int dataSource;
    public final Object memoryCacheKey;
    public final String diskCacheKey;
    public final boolean isSampled;
    public final boolean isPlaceholderCached;

    public LoadedImage(Drawable drawable, Object request, int dataSource, Object memoryCacheKey, String diskCacheKey,
            boolean isSampled, boolean isPlaceholderCached) {
        this.drawable = drawable;
        this.request = request;
        this.dataSource = dataSource;
        this.memoryCacheKey = memoryCacheKey;
        this.diskCacheKey = diskCacheKey;
        this.isSampled = isSampled;
        this.isPlaceholderCached = isPlaceholderCached;
    }
}

package memory;

import android.graphics.Bitmap;

import java.util.Map;

/** A bitmap read from the memory cache, with its extras. */
public class CachedValue {
    public final Bitmap bitmap;
    public final Map<?, ?> extras;

    public CachedValue(Bitmap bitmap, Map<?, ?> extras) {
        this.bitmap = bitmap;
        this.extras = extras;
    }
}

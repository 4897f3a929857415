package util;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/** Keeps bitmaps too large for the strong cache, held only weakly. */
public class WeakBitmapCache {
    /** A weakly held bitmap with its extras and size. */
    public static class Entry {
        public final WeakReference<Bitmap> bitmap;
        public final Map<?, ?> extras;
        public final int size;

        Entry(Bitmap bitmap, Map<?, ?> extras, int size) {
            this.bitmap = new WeakReference<>(bitmap);
            this.extras = extras;
            this.size = size;
        }
    }

    private final HashMap<Object, Entry> entries = new HashMap<>();

    public synchronized void store(Object key, Bitmap bitmap, Map<?, ?> extras, int size) {
        entries.put(key, new Entry(bitmap, extras, size));
    }

    /** The entry under the key while its bitmap is still alive. */
    public synchronized Entry get(Object key) {
        Entry entry = entries.get(key);
        if (entry != null && entry.bitmap.get() == null) {
            entries.remove(key);
            return null;
        }
        return entry;
    }
}

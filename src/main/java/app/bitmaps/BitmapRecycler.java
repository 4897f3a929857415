package app.bitmaps;

import android.graphics.Bitmap;

/** Takes back bitmaps for reuse. */
public interface BitmapRecycler {
    void put(Bitmap bitmap);
}

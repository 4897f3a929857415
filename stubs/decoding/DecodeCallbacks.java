// Stand-in for an image loading library internal (renamed): the downsampler callbacks.
package decoding;

import android.graphics.Bitmap;

import bitmaps.BitmapCache;

/** Told when a decode has read the bounds and when it is done. */
public interface DecodeCallbacks {
    void onObtainBounds();

    void onDecodeComplete(Bitmap bitmap, BitmapCache pool);
}

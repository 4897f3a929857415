package image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Keeps the last loaded bitmap for an image view and shows it there. */
public class ImageCache {
    public final ImageView target;
    public Bitmap bitmap;

    public ImageCache(ImageView target) {
        this.target = target;
    }

    /** Stores the bitmap and shows it; a null bitmap leaves the view as it is. */
    public static void applyBitmap(ImageCache cache, Bitmap bitmap) {
        cache.bitmap = bitmap;
        if (bitmap != null && cache.target != null) {
            cache.target.setImageBitmap(bitmap);
        }
    }
}

// Stands in for helpers of the image loader and ad SDKs bundled in the app (not served): IAB errors and drawable rasterising.
package graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import zv.IabError;

public final class DrawableTransforms {
    private DrawableTransforms() {
    }

    /** The object itself; null is refused. */
    public static <T> T check(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }

    public static Object toAdError(IabError error) {
        return error;
    }

    /** Draws the drawable into a new bitmap of the given size (its own size when a side is not positive). */
    public static Bitmap toBitmap(Drawable drawable, int width, int height, Object scale, Object config) {
        int w = width > 0 ? width : Math.max(1, drawable.getIntrinsicWidth());
        int h = height > 0 ? height : Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, config instanceof Bitmap.Config ? (Bitmap.Config) config : Bitmap.Config.ARGB_8888);
        android.graphics.Rect old = drawable.copyBounds();
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(old);
        return bitmap;
    }
}

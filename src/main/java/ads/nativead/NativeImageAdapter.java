/*
 * Presents a fixed Uri as a Google Mobile Ads native image. Scale is always 1.0 and no Drawable is
 * supplied.
 */
package ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.formats.NativeAd;

public final class NativeImageAdapter extends NativeAd.Image {
    public final Uri uri;
    public final double scale = 1.0d;

    public NativeImageAdapter(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final Drawable getDrawable() {
        // Callers get null here, so they must load the image from getUri.
        return null;
    }

    @Override
    public final double getScale() {
        return this.scale;
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }
}

/*
 * Adapts NativeImageData to the Google Mobile Ads NativeAd.Image type by copying its drawable, URI
 * and scale at construction.
 */
package app.mediation;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.formats.NativeAd;

import app.ads.model.NativeImageData;

@SuppressWarnings("SpellCheckingInspection")
public final class NativeAdImage extends NativeAd.Image {

    public final Drawable drawable;
    public final Uri uri;
    public final double scale;

    /**
     * The values are read once here, so later reassignment of the source's fields is not seen.
     */
    public NativeAdImage(NativeImageData imageData) {
        this.drawable = imageData.drawable;
        this.uri = imageData.uri;
        this.scale = imageData.scale;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public double getScale() {
        return scale;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

}

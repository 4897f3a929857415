package gam;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.nativead.NativeAd;

/** An image asset of a GAM native ad in the form the mediation mapper takes. */
public final class GamImage extends NativeAd.Image {
    public final Object source;

    public GamImage(Object source) {
        this.source = source;
    }

    @Override
    public Drawable getDrawable() {
        return source instanceof Drawable ? (Drawable) source : null;
    }

    @Override
    public Uri getUri() {
        return source instanceof Uri ? (Uri) source : null;
    }

    @Override
    public double getScale() {
        return 1.0;
    }
}

package adview;

import android.view.View;
import app.core3.AppLogger;

/**
 * Where a native ad shows: the ad once loaded and the placeholder shown until it is visible.
 */
public class NativeAdSlot {
    public static final AppLogger logger = new AppLogger("NativeAdSlot");

    public final View placeholderView;
    public Object nativeAd;
    public boolean shown;

    public NativeAdSlot(View placeholderView) {
        this.placeholderView = placeholderView;
    }
}

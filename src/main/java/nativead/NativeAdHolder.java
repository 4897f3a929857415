package nativead;

import android.view.View;

import app.core3.AppLogger;

/**
 * The native ad on a screen: the loaded ad, the view that shows it, and whether it has been
 * shown. A failed ad is dropped by clearing ad.
 */
public class NativeAdHolder {
    public static final AppLogger LOG = new AppLogger("NativeAdHolder");
    public Object ad;
    public View adView;
    public boolean shown;

    public NativeAdHolder(View adView) {
        this.adView = adView;
    }
}

// Stands in for the GMA SDK's banner ad view (not served): a view ad with no creative; it never loads, so it has no
// response info.
package app.ads.banner;

import android.content.Context;

import io.bidmachine.AdView;
import io.bidmachine.ViewAd;
import mobileads.AdLoadError;

public class BannerLoader extends AdView implements adsdk.Ad {
    private AdLoadError responseInfo;

    public BannerLoader(Context context) {
        super(context);
    }

    @Override
    public ViewAd createAd(Context context) {
        return null;
    }

    public AdLoadError getResponseInfo() {
        return responseInfo;
    }

    @Override
    public void destroy() {
        removeAllViews();
    }
}

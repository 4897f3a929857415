// Stands in for a loaded app open ad of the GMA next-gen SDK (ads_mobile_sdk, not served); loads answer no fill, so none is ever built.
package appopen;

import android.app.Activity;

import mobileads.AdLoadError;

public final class LoadedAppOpenAd implements adsdk.Ad {
    private final AdLoadError responseInfo;
    private Object adEventCallback;

    public LoadedAppOpenAd(AdLoadError responseInfo) {
        this.responseInfo = responseInfo;
    }

    public AdLoadError getResponseInfo() {
        return responseInfo;
    }

    public void setAdEventCallback(Object callback) {
        this.adEventCallback = callback;
    }

    public void show(Activity activity) {
    }

    public void destroy() {
        adEventCallback = null;
    }
}

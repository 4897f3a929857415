package interstitialads;

import mobileads.ResponseDetails;

/**
 * A loaded interstitial ad with the response it came from; destroy releases it.
 */
public class InterstitialAdHandle {
    public final ResponseDetails responseInfo;
    public boolean destroyed;

    public InterstitialAdHandle(ResponseDetails responseInfo) {
        this.responseInfo = responseInfo;
    }

    public void destroy() {
        destroyed = true;
    }
}

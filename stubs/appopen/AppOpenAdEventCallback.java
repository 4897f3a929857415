// Stands in for the GMA next-gen SDK's app open ad event callback (ads_mobile_sdk, not served).
package appopen;

import admobads.AdRevenueValue;
import mobileads.AdError2;

public interface AppOpenAdEventCallback {
    void onAdPaid(AdRevenueValue value);

    void onAdShowedFullScreenContent();

    void onAdFailedToShowFullScreenContent(AdError2 error);

    void onAdDismissedFullScreenContent();

    void onAdClicked();

    void onAdImpression();
}

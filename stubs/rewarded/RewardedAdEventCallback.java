// Stands in for the GMA next-gen SDK's rewarded ad event callback (ads_mobile_sdk, not served).
package rewarded;

import admobads.AdRevenueValue;
import mobileads.AdError2;

public interface RewardedAdEventCallback {
    void onPaidEvent(AdRevenueValue value);

    void onAdDismissed();

    void onAdFailedToShow(AdError2 error);

    void onAdCompleted();

    void onAdClicked();
}

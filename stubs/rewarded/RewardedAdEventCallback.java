// Stands in for the GMA next-gen SDK's rewarded ad event callback (ads_mobile_sdk, not served).
package rewarded;

import admobads.AdRevenueValue;
import app.ads.model.AdValue;
import mobileads.AdError2;

public interface RewardedAdEventCallback {
    default void onPaidEvent(AdRevenueValue value) {
    }

    default void onAdShowed() {
    }

    default void onAdImpression() {
    }

    default void onAdDismissed() {
    }

    default void onAdFailedToShow(AdError2 error) {
    }

    default void onAdFailedToShow(AdValue error) {
    }

    default void onAdCompleted() {
    }

    default void onAdClicked() {
    }
}

// Stands in for the GMA next-gen SDK's full-screen content callback (ads_mobile_sdk, not served).
package zj;

import admobads.AdRevenueValue;
import mobileads.AdError2;

/** The events of a shown full-screen ad; each is optional to handle. */
public interface a0_2 {
    default void onPaidEvent(AdRevenueValue value) {
    }

    default void onAdDismissed() {
    }

    default void onAdFailedToShow(AdError2 error) {
    }

    default void onAdCompleted() {
    }

    default void onAdClicked() {
    }
}

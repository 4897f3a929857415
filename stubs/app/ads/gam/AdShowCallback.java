// Stands in for the show callback of the GMA next-gen SDK (ads_mobile_sdk, not served).
package app.ads.gam;

import android.os.Bundle;

public interface AdShowCallback {
    default Bundle getExtras() {
        return null;
    }

    void onAdShown();

    default void onAdFailedToShow() {
        onFailedToShow();
    }

    default void onFailedToShow() {
    }

    void onAdClosed();
}

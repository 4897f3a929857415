// Stands in for the GMA next-gen SDK's native ad load callback (ads_mobile_sdk, not served).
package nativeloader;

import ads_mobile_sdk.hr1;
import gamads.LoadError;

public interface NativeAdListener {
    void notifyComplete2(hr1 ad);

    void onAdFailedToLoad(LoadError error);
}

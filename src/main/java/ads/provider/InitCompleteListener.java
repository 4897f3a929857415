/*
 * Completion hook for the Admob SDK used under Max mediation. It marks the adapter initialized,
 * applies the adapter's mute flag and refreshes the test devices.
 */
package ads.provider;

import ads_mobile_sdk.va_2;

import ads.init.InitializationCallback;

import app.ads3.MobileAdsInitializer;

public final class InitCompleteListener implements InitializationCallback {
    public final MaxAdapter owner;

    public InitCompleteListener(MaxAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onInitComplete(va_2 initializationStatus) {
        MaxAdapter maxAdapter = this.owner;
        maxAdapter.maxInitialized = true;
        // The muted flag is copied to MobileAds only when it is true. A false flag leaves the
        // SDK's mute state as it was.
        if (maxAdapter.muted) {
            MobileAdsInitializer.setAppMuted(true);
        }
        maxAdapter.updateTestDevices();
        MaxAdapter.LOG.debug("Admob Next-Gen initialize complete for Max mediation");
    }
}

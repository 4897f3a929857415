// Stands in for the GMA next-gen SDK's ad load callback (ads_mobile_sdk, not served).
package app.ads.load;

public interface AdLoadListener {
    void onAdLoaded(Object ad);

    void onAdFailedToLoad(AdLoadError error);
}

// Stands in for the GMA next-gen SDK's preload callback (ads_mobile_sdk, not served).
package adsdk;

public interface AdLoader {
    void onAdLoaded(String preloadId, Object responseInfo);

    void onAdFailedToLoad(Object error);

    void onPreloadExhausted();
}

// Stands in for the GMA next-gen SDK's ad formats (ads_mobile_sdk, not served).
package ads_mobile_sdk;

public enum dr2 {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    REWARDED_INTERSTITIAL,
    NATIVE,
    APP_OPEN
}

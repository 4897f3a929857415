// Stands in for the GMA next-gen SDK's native ad types (ads_mobile_sdk, not served).
package app.ads.banner;

public enum NativeAdType {
    NATIVE,
    CUSTOM_NATIVE,
    BANNER
}

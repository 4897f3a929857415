// Stands in for the GMA next-gen SDK's native ad options (ads_mobile_sdk, not served): what a native request asks for.
package app.ads.banner;

public interface NativeAdOptions {
}

// Stands in for the GMA next-gen SDK's ad (ads_mobile_sdk, not served): what every loaded ad can do.
package adsdk;

public interface Ad {
    void destroy();
}

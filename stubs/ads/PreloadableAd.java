// Stands in for the GMA next-gen SDK's preloaded ad (ads_mobile_sdk, not served): an ad with its response info.
package ads;

import adsdk.Ad;

public interface PreloadableAd extends Ad {
    LoadAdError getResponseInfo();
}

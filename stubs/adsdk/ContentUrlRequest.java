// Stands in for the GMA next-gen SDK's preload configuration (ads_mobile_sdk, not served): a request and how many ads to keep.
package adsdk;

import zj.k_2;

public final class ContentUrlRequest {
    public final k_2 adRequest;
    public final int maxCount;

    public ContentUrlRequest(k_2 adRequest, int maxCount) {
        this.adRequest = adRequest;
        this.maxCount = maxCount;
    }
}

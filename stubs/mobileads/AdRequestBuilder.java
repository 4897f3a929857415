// Stands in for the GMA next-gen SDK's ad request builder (ads_mobile_sdk, not served).
package mobileads;

import java.util.LinkedHashSet;
import java.util.Set;

import zj.k_2;

public final class AdRequestBuilder {
    private final String adUnitId;
    private String contentUrl;
    private Set<String> neighboringContentUrls;

    public AdRequestBuilder(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdRequestBuilder setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
        return this;
    }

    public AdRequestBuilder setNeighboringContentUrls(Set<String> urls) {
        this.neighboringContentUrls = new LinkedHashSet<>(urls);
        return this;
    }

    public k_2 build() {
        return new k_2(adUnitId, contentUrl, neighboringContentUrls);
    }
}

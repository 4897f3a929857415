// Stands in for the GMA next-gen SDK's native ad request builder (ads_mobile_sdk, not served): unit id, ad types, content urls and the full-screen options.
package gk;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import zj.k_2;

public final class l_2 {
    public final String adUnitId;
    public final List<b_2> nativeAdTypes;
    /** Media orientation, set for full-screen native ads. */
    public c_2 m;
    /** Where the AdChoices icon goes. */
    public zj.c_2 n;
    /** Video options. */
    public zj.m0_2 o;
    private String contentUrl;
    private Set<String> neighboringContentUrls;

    public l_2(String adUnitId, List<b_2> nativeAdTypes) {
        this.adUnitId = adUnitId;
        this.nativeAdTypes = nativeAdTypes;
    }

    /** The content url of the page the ad shows on. */
    public l_2 b(String url) {
        this.contentUrl = url;
        return this;
    }

    /** Neighbouring content urls. */
    public l_2 d(Set<String> urls) {
        this.neighboringContentUrls = new LinkedHashSet<>(urls);
        return this;
    }

    /** The request. */
    public k_2 e() {
        return new k_2(adUnitId, contentUrl, neighboringContentUrls);
    }
}

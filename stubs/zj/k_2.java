// Stands in for the GMA next-gen SDK's ad request (ads_mobile_sdk, not served): the unit id and content urls.
package zj;

import java.util.Collections;
import java.util.Set;

public class k_2 extends adsdk.AdRequest {
    public final String adUnitId;
    public final String contentUrl;
    public final Set<String> neighboringContentUrls;

    public k_2(String adUnitId, String contentUrl, Set<String> neighboringContentUrls) {
        this.adUnitId = adUnitId;
        this.contentUrl = contentUrl;
        this.neighboringContentUrls = neighboringContentUrls == null
                ? Collections.<String>emptySet() : Collections.unmodifiableSet(neighboringContentUrls);
    }
}

/*
 * Builds AdMob ad requests. Every request carries the request agent from requestConfig and a
 * network extras bundle for the AdMob adapter; the query variant also sets an ad string, but only
 * when the query is not empty.
 */
package ads.admob2;

import coroutines.threadcontext.RequestConfig;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import app.bundle.BundleUtils;

public final class AdRequestFactory2 {
    /**
     * Must be set before any build call, because createBuilder reads requestAgent from it and a
     * null config would throw there.
     */
    public RequestConfig requestConfig;

    public AdRequest buildRequest() {
        return createBuilder().build();
    }

    public AdRequest buildRequestWithQuery(String query) {
        // An empty query falls back to the plain request instead of setting an empty ad string; a
        // null query would throw on isEmpty.
        if (query.isEmpty()) {
            return buildRequest();
        }
        return createBuilder().setAdString(query).build();
    }

    public AdRequest.Builder createBuilder() {
        AdRequest.Builder result = new AdRequest.Builder();

        result.setRequestAgent(requestConfig.requestAgent);
        result.addNetworkExtrasBundle(AdMobAdapter.class, BundleUtils.bundleOf("query_info_type", "requester_type_5"));

        return result;
    }
}

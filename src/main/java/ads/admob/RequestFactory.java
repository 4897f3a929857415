/*
 * Builds AdMob ad requests: every builder carries adTracker's request agent and a fixed extras
 * bundle, and an ad string is added only when it is non-empty.
 */
package ads.admob;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import config.CallbackRegistry;

import bundle.BundleUtils;

public final class RequestFactory {
    public CallbackRegistry adTracker;

    public final AdRequest buildRequest() {
        return createBuilder().build();
    }

    public final AdRequest buildRequestWithAdString(String s) {
        if (s.isEmpty()) {
            return buildRequest();
        }
        return createBuilder().setAdString(s).build();
    }

    public final AdRequest.Builder createBuilder() {
        // adTracker must be assigned before any build call, or this line throws.
        return new AdRequest.Builder().setRequestAgent(adTracker.requestAgent)
                .addNetworkExtrasBundle(AdMobAdapter.class, BundleUtils.bundleOf("query_info_type", "requester_type_5"));
    }
}

// Stands in for the GMA next-gen SDK's initialization listener (ads_mobile_sdk, not served).
package ads.setup;

import java.util.Map;

public interface AdsManagerRunnable {
    /** The initialization state of each mediation adapter, by adapter class name. */
    void onAdapterInitializationComplete(Map<String, Object> adapterStatus);
}

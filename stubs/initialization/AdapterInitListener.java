// Stands in for the GMA next-gen SDK's initialization listener (ads_mobile_sdk, not served).
package initialization;

import ads_mobile_sdk.va_2;

public interface AdapterInitListener extends ads.setup.AdsManagerRunnable {
    void onInitialized(va_2 status);

    /** The SDK's completion step hands over the adapter states; they arrive here as one status. */
    @Override
    default void onAdapterInitializationComplete(java.util.Map<String, Object> adapterStatus) {
        onInitialized(new va_2(adapterStatus));
    }
}

// Stands in for the GMA next-gen SDK's initialization listener (ads_mobile_sdk, not served).
package initialization;

import ads_mobile_sdk.va_2;

public interface AdapterInitListener {
    void onInitialized(va_2 status);
}

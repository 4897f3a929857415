package listener;

import entitlement.LicenseChangeType;

/**
 * Told on the main thread how a licence refresh ended.
 */
public interface LicenseCallback {

    /**
     * errorCode 1: the billing service is unavailable.
     */
    void onRefreshFailed(int errorCode, String skuGroup, String errorMessage);

    void onLicenseChanged(String previousSkuGroup, LicenseChangeType type, String currentSkuGroup);
}

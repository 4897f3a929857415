package license;

import licenseerr.LicenseApiException;
import licenseresp.LicenseResponse;

/**
 * Told on the main thread how a licence API request ended.
 */
public interface LicenseCallback {
    void onSuccess(LicenseResponse response);

    void onFailure(LicenseApiException exception);
}

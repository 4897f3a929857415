package debugui;

import android.widget.Toast;

import com.welvelix.license.ui.activity.LicenseDebugActivity;

import license.LicenseCallback;
import licenseerr.LicenseApiException;
import licenseresp.LicenseResponse;

/**
 * Tells the licence debug screen whether the server took the consumption report of a product.
 */
public final class ConsumeReportCallback implements LicenseCallback {
    public final LicenseDebugActivity activity;
    public final String productId;

    public ConsumeReportCallback(LicenseDebugActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public final void onSuccess(LicenseResponse response) {
        Toast.makeText(activity, "Consume reported: " + productId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFailure(LicenseApiException exception) {
        Toast.makeText(activity, "Consume report failed: " + productId + ", " + exception.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

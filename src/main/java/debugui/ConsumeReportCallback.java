package debugui;

import android.widget.Toast;

import android.app.Activity;

import api.error.ApiException;
import app.ads4.PurchaseListener;
import license.LicenseCallback;
import licenseerr.LicenseApiException;
import licenseresp.LicenseResponse;
import purchase.AdRequest2;

/**
 * Tells the debug screen that started a consume whether the server took the consumption report
 * of a product (sent through the licence API or through the purchase server's verification).
 */
public final class ConsumeReportCallback implements LicenseCallback, PurchaseListener {
    public final Activity activity;
    public final String productId;

    public ConsumeReportCallback(Activity activity, String productId) {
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

    @Override
    public final void onPurchase(AdRequest2 license) {
        Toast.makeText(activity, "Consume reported: " + productId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onError(ApiException error) {
        Toast.makeText(activity, "Consume report failed: " + productId + ", " + error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

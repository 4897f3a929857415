package purchase.api;

import app.sku.SkuEvent;
import app.state.LicenseEvent;

/**
 * Told on the main thread when products or the licence change.
 */
public interface LicenseEventListener {
    void onSkuEvent(SkuEvent event);

    void onLicenseEvent(LicenseEvent event);
}

package app.anim;

import java.util.Collections;

import api.error.ApiException;
import app.ads4.PurchaseController;
import app.ads4.PurchaseListener;
import app.license2.LicenseRefresher;
import app.log2.LogSink;
import app.purchase.LicenseCheckRequest;
import purchase.AdRequest2;

/**
 * LicenseRefresher's answer from the purchase server about the purchase saved as unverified. Only
 * the server's licence counts: an active "default" licence is an upgrade; anything else, or a
 * refused or failed check, goes on to the inventory check as if nothing had been saved.
 */
public final class AnimationRegistry implements PurchaseListener {
    public final LicenseRefresher refresher;
    public final LicenseCheckRequest request;
    public final LogSink callback;

    public AnimationRegistry(LicenseRefresher refresher, LicenseCheckRequest request, LogSink callback) {
        this.refresher = refresher;
        this.request = request;
        this.callback = callback;
    }

    /** The server answered for the saved purchase, so it is no longer kept as unverified. */
    @Override
    public void onPurchase(AdRequest2 license) {
        PurchaseController.getInstance().saveUnverifiedPurchase(null);
        if (license != null && license.isActive() && "default".equalsIgnoreCase(license.getSkuGroup())) {
            LicenseRefresher.handleUpgrade("default", Collections.singletonList(license), callback);
        } else {
            refresher.handleFreeToPro(request, callback);
        }
    }

    /** The saved purchase stays saved for the next refresh; nothing is granted. */
    @Override
    public void onError(ApiException error) {
        LicenseRefresher.LOG.error(null, error);
        refresher.handleFreeToPro(request, callback);
    }
}

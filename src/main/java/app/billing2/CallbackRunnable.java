/*
 * Ends a price load on a PriceLoadRequest when posted: variants 0 and 1 report failure code 6 to
 * its listener, and any other variant delivers an empty price map. BillingManager posts variant 0
 * when it has no client; ProductQueryListener posts variant 2 when there are no products.
 */
package app.billing2;

import app.license.LicenseRefreshListener;
import pricing.PriceLoadRequest;

import java.util.HashMap;

public final class CallbackRunnable implements Runnable {
    public final int variant;
    public final PriceLoadRequest request;

    public CallbackRunnable(PriceLoadRequest priceLoadRequest, int i) {
        this.variant = i;
        this.request = priceLoadRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                ((LicenseRefreshListener) this.request.listener).onLoadPriceFailed(6);
                return;
            case 1:
                ((LicenseRefreshListener) this.request.listener).onLoadPriceFailed(6);
                return;
            default:
                HashMap hashMap = new HashMap();
                PriceLoadRequest priceLoadRequest = this.request;
                priceLoadRequest.onPricesLoaded(hashMap);
                return;
        }
    }
}

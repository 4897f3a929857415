package pricing;

import java.util.HashMap;

/**
 * One request for the prices of the licence screen's products: listener hears a failure
 * (LicenseRefreshListener.onLoadPriceFailed), onPricesLoaded gets the prices by product id.
 */
public abstract class PriceLoadRequest {
    public final Object listener;

    protected PriceLoadRequest(Object listener) {
        this.listener = listener;
    }

    public abstract void onPricesLoaded(HashMap prices);
}

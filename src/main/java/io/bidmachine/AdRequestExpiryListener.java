/*
 * Request listener that reacts only to expiry, passing the expired request to
 * BidMachineFetcher.release; the failure and success callbacks do nothing.
 */
package io.bidmachine;

import app.adclick.AdError2;
import params.AdObjectParams;

public final class AdRequestExpiryListener implements AdRequest.AdRequestListener {

    @Override
    public final void onRequestExpired(AdRequest adRequest) {
        BidMachineFetcher.release(adRequest);
    }

    @Override
    public final void onRequestFailed(AdRequest adRequest, AdError2 adError) {
    }

    @Override
    public final void onRequestSuccess(AdRequest adRequest, AdObjectParams adObjectParams) {
    }
}

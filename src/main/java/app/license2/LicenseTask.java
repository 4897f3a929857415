/*
 * Runnable that delivers a license result to a LogSink on whatever thread runs it;
 * LicenseRefresher posts it through AppContextHolder.post. Mode 0 calls debug with a null third
 * argument. Any other mode calls info with the group's sku_id when its purchase is paused, or null
 * otherwise.
 */
package app.license2;

import app.log2.LogSink;

import purchase.AdRequest2;

import org.json.JSONObject;

public final class LicenseTask implements Runnable {

    // 0 reports the result alone, otherwise together with the paused SKU, if any
    public final int mode;

    public final LogSink callback;
    public final String skuGroup;
    public final int resultCode;

    public LicenseTask(LogSink licenseCallback, String skuGroup, int resultCode, int mode) {
        this.mode = mode;
        this.callback = licenseCallback;
        this.skuGroup = skuGroup;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                callback.debug(resultCode, skuGroup, null);
                break;

            default:
                // The lookup happens when the task runs, not when it is posted, so it reflects the
                // purchase state at that moment.
                AdRequest2 findPurchase = LicenseManager.getInstance().findPurchase(skuGroup);
                String optString = null;
                if (findPurchase != null) {
                    JSONObject purchaseJson = findPurchase.data;
                    if (purchaseJson.optBoolean("is_paused")) {
                        optString = purchaseJson.optString("sku_id");
                    }
                }
                callback.info(resultCode, skuGroup, optString);
                break;
        }
    }

}

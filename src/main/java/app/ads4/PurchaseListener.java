/*
 * Two-outcome callback: purchase data on success, an ApiException on failure.
 */
package app.ads4;

import api.error.ApiException;
import purchase.AdRequest2;

public interface PurchaseListener {

    void onPurchase(AdRequest2 purchaseDataProxy);

    void onError(ApiException error);

}

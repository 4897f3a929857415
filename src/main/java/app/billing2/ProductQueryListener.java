/*
 * Loads prices for a list of ProductInfo once the client is connected. onSuccess splits the
 * products into a subscription batch and an in-app batch and records subscription offer ids. It
 * then starts BillingManager.querySkuDetails with the first batch and hands over the rest. A
 * connection error or an empty product list ends the request at once, through the
 * PriceLoadRequest's listener or an empty price map.
 */
package app.billing2;

import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;
import app.core3.AppContextHolder;
import app.license.LicenseRefreshListener;
import pricing.PriceLoadRequest;
import products.ProductInfo;
import products.SubscriptionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ProductQueryListener implements ResultCallback {
    public final PriceLoadRequest callback;
    public final BillingManager mgr;
    public final ArrayList skuList;

    public ProductQueryListener(BillingManager billingManager, ArrayList skuList, PriceLoadRequest priceLoadRequest) {
        this.mgr = billingManager;
        this.skuList = skuList;
        this.callback = priceLoadRequest;
    }

    /**
     * Passes the connection error code unchanged to the listener's onLoadPriceFailed.
     */
    @Override
    public final void onError(int i) {
        ((LicenseRefreshListener) this.callback.listener).onLoadPriceFailed(i);
    }

    @Override
    public final void onSuccess() {
        HashMap hashMap = new HashMap();
        ArrayList<QueryProductDetailsParams.Product> arrayList = new ArrayList<>();
        ArrayList<QueryProductDetailsParams.Product> arrayList2 = new ArrayList<>();
        Iterator it = this.skuList.iterator();
        while (it.hasNext()) {
            ProductInfo productInfo = (ProductInfo) it.next();
            int type = productInfo.getType();
            String str = productInfo.sku;
            // Type 1 is treated as a subscription and cast to SubscriptionInfo; every other type
            // is queried as in-app. Only non-empty offer ids go into the map, keyed by product id.
            if (type == 1) {
                SubscriptionInfo subscriptionInfo = (SubscriptionInfo) productInfo;
                String str2 = subscriptionInfo.offerId;
                arrayList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(subscriptionInfo.sku).setProductType(BillingClient.ProductType.SUBS).build());
                if (!TextUtils.isEmpty(str2)) {
                    hashMap.put(str, str2);
                }
            } else {
                arrayList2.add(QueryProductDetailsParams.Product.newBuilder().setProductId(str).setProductType(BillingClient.ProductType.INAPP).build());
            }
        }
        // Subscriptions come first in the batch list, so they are queried before in-app products.
        // Example: [subA with offer o1, itemB] gives batches [subs: subA] and [inapp: itemB], plus
        // offer map {subA: o1}. The subs batch is sent now and the in-app batch is passed on as
        // remaining.
        ArrayList arrayList3 = new ArrayList();
        if (!arrayList.isEmpty()) {
            arrayList3.add(QueryProductDetailsParams.newBuilder().setProductList(arrayList).build());
        }
        if (!arrayList2.isEmpty()) {
            arrayList3.add(QueryProductDetailsParams.newBuilder().setProductList(arrayList2).build());
        }
        ArrayList arrayList4 = new ArrayList();
        if (!arrayList3.isEmpty()) {
            // The first request is sent now, the rest are passed along to be queried in turn
            ArrayList remaining = new ArrayList(arrayList3);
            if (!remaining.isEmpty()) {
                QueryProductDetailsParams queryProductDetailsParams = (QueryProductDetailsParams) remaining.get(0);
                remaining.remove(0);
                this.mgr.querySkuDetails(queryProductDetailsParams, remaining, arrayList4, hashMap, this.callback);
            }
        } else {
            // With no products at all, an empty price map is delivered through CallbackRunnable
            // variant 2 instead of a query.
            AppContextHolder.post(new CallbackRunnable(this.callback, 2));
        }
    }
}

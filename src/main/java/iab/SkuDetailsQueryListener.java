package iab;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import billing.SelectionState;
import billing.Sku;
import licensemodel.IabSkuItem;
import licensemodel.SkuList;
import skuload.SkuListCallback;

/**
 * Turns the SKU list and Play's product details into the SKUs the screen lists, in the order of
 * the config. When Play billing is unavailable the SKUs are listed without prices.
 */
public final class SkuDetailsQueryListener {

    public final IabController controller;
    public final SkuListCallback callback;
    public final LinkedHashMap skuItemMap;
    public final SkuList skuList;

    public SkuDetailsQueryListener(IabController controller, SkuListCallback callback, LinkedHashMap skuItemMap, SkuList skuList) {
        this.controller = controller;
        this.callback = callback;
        this.skuItemMap = skuItemMap;
        this.skuList = skuList;
    }

    public final void onDetails(Map<String, ProductDetails> details) {
        ArrayList skus = new ArrayList();
        for (Object o : skuItemMap.values()) {
            IabSkuItem item = (IabSkuItem) o;
            skus.add(new Sku(item, details.get(item.skuId)));
        }
        callback.onSuccess(skus, new SelectionState(skuList.recommendedIndex, skuList.showUnitPrice, skuList.unitPricePeriod.ordinal() + 1));
    }

    public final void onBillingUnavailable(BillingResult result) {
        IabController.logger.error("Query sku details failed, code: " + result.getResponseCode() + ", " + result.getDebugMessage(), null);
        onDetails(new LinkedHashMap<>());
    }
}

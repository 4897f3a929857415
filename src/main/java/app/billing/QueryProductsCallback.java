/*
 * Runs once billing setup succeeds and turns a list of Sku objects into product detail queries.
 * Subscriptions (type 1) and one-time products go into separate QueryProductDetailsParams, and
 * non-empty subscription offer tokens are collected into a map keyed by sku id. The first query is
 * started on BillingManager together with the remaining queries, an empty accumulator list, the
 * token map and the holder that receives the result. A setup error goes straight to the holder's
 * ProductQueryListener.
 */
package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.QueryProductDetailsParams;

import app.common.PlayerHolder;
import app.listener.ProductQueryListener;
import app.sku.Sku;
import app.sku.SubscriptionSku;
import app.core3.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class QueryProductsCallback implements BillingCallback {

   public final BillingManager presenter;
   public final ArrayList skus;
   public final PlayerHolder listener;

   public QueryProductsCallback(BillingManager billingManager, ArrayList arrayList, PlayerHolder listener) {
      this.presenter = billingManager;
      this.skus = arrayList;
      this.listener = listener;
   }

   @Override
   public final void onError(int i) {
      ProductQueryListener listener = (ProductQueryListener)this.listener.listener;
      listener.onError(i);
   }

   @Override
   public final void onSuccess() {
      HashMap map = new HashMap();
      ArrayList subsInAppProducts = new ArrayList();
      ArrayList subProducts = new ArrayList();
      ArrayList skuList = this.skus;
      Iterator skuIterator = skuList.iterator();

      while(skuIterator.hasNext()) {
         Sku skuDetail = (Sku)skuIterator.next();
         int skuType = skuDetail.getType();
         String skuId = skuDetail.id;
         // Type 1 is cast to SubscriptionSku and queried as "subs", and any other type is queried
         // as "inapp". A subscription with an empty offer token is still queried but gets no map
         // entry.
         if (skuType == 1) {
            SubscriptionSku subSku = (SubscriptionSku)skuDetail;
            String offerToken = subSku.offerToken;
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder().setProductId(subSku.id).setProductType("subs").build();
            subsInAppProducts.add(product);
            if (!TextUtils.isEmpty(offerToken)) {
               map.put(skuId, offerToken);
            }
         } else {
            QueryProductDetailsParams.Product product2 = QueryProductDetailsParams.Product.newBuilder().setProductId(skuId).setProductType("inapp").build();
            subProducts.add(product2);
         }
      }

      ArrayList paramsList = new ArrayList();
      if (!subsInAppProducts.isEmpty()) {
         paramsList.add(QueryProductDetailsParams.newBuilder().setProductList(subsInAppProducts).build());
      }

      if (!subProducts.isEmpty()) {
         paramsList.add(QueryProductDetailsParams.newBuilder().setProductList(subProducts).build());
      }

      ArrayList pdList = new ArrayList();
      // With no skus there is nothing to query, so CallbackTask index 2 is posted and delivers an
      // empty map.
      if (paramsList.isEmpty()) {
         CallbackTask task = new CallbackTask(this.listener, 2);
         AppContextHolder.post(task);
         return;
      }

      // Example: two subscription skus and one in-app sku give two params. The subs params are
      // queried first, and the copied list keeps only the in-app params for BillingManager to run
      // next.
      ArrayList multiPdList = new ArrayList(paramsList);
      if (!multiPdList.isEmpty()) {
         QueryProductDetailsParams detailsParams = (QueryProductDetailsParams)multiPdList.get(0);
         multiPdList.remove(0);
         this.presenter.queryProductDetails(detailsParams, multiPdList, pdList, map, this.listener);
      }

   }
}

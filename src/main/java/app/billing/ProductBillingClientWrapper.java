/*
 * Holds a billing client together with its class, its listener class and its query method, all
 * reached by reflection. It also turns a product type and a list of ids into product details query
 * parameters.
 */
package app.billing;

import com.android.billingclient.api.QueryProductDetailsParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The billing client of the app, reached by reflection, as the product details query needs it. */
public final class ProductBillingClientWrapper {
    public final Object billingClient;
    public final Class<?> billingClientClass;
    public final Class<?> productDetailsListenerClass;
    public final Method queryProductDetailsAsyncMethod;

    public ProductBillingClientWrapper(Object billingClient, Class<?> billingClientClass, Class<?> productDetailsListenerClass,
            Method queryProductDetailsAsyncMethod) {
        this.billingClient = billingClient;
        this.billingClientClass = billingClientClass;
        this.productDetailsListenerClass = productDetailsListenerClass;
        this.queryProductDetailsAsyncMethod = queryProductDetailsAsyncMethod;
    }

    /** Null when there is no product id to ask for. */
    public Object createQueryProductDetailsParams(ProductType type, List<?> productIds) {
        // Each id goes through String.valueOf, so the id 42 is sent as "42". Each product is
        // tagged with the type's client name, such as "subs".
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (Object id : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(String.valueOf(id)).setProductType(type.type).build());
        }
        // An empty id list produces no products, so null is returned instead of parameters with an
        // empty product list.
        if (products.isEmpty()) {
            return null;
        }
        return QueryProductDetailsParams.newBuilder().setProductList(products).build();
    }
}

package app.billing;

import java.lang.reflect.Method;
import java.util.List;

/** The billing client of the app, reached by reflection, as the SKU details query needs it. */
public final class BillingClientWrapper {
    /** Builds the SKU details query parameters for a product type and ids. */
    public interface QueryParamsBuilder {
        Object build(ProductType type, List<?> productIds);
    }

    public final Object billingClient;
    public final Class<?> billingClientClass;
    public final Class<?> skuDetailsListenerClass;
    public final Method querySkuDetailsAsyncMethod;
    public final QueryParamsBuilder queryParamsBuilder;

    public BillingClientWrapper(Object billingClient, Class<?> billingClientClass, Class<?> skuDetailsListenerClass,
            Method querySkuDetailsAsyncMethod, QueryParamsBuilder queryParamsBuilder) {
        this.billingClient = billingClient;
        this.billingClientClass = billingClientClass;
        this.skuDetailsListenerClass = skuDetailsListenerClass;
        this.querySkuDetailsAsyncMethod = querySkuDetailsAsyncMethod;
        this.queryParamsBuilder = queryParamsBuilder;
    }
}

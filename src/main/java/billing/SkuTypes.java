package billing;

/** Names of the product types a purchase is verified for: 1 is a subscription, others in-app. */
public final class SkuTypes {
    private SkuTypes() {
    }

    public static String describe(int skuType) {
        return skuType == 1 ? "subs" : "inapp";
    }
}

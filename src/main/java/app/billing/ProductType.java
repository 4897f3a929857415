package app.billing;

/** The billing product types, with the names the billing client uses. */
public enum ProductType {
    INAPP("inapp"),
    SUBS("subs");

    public final String type;

    ProductType(String type) {
        this.type = type;
    }
}

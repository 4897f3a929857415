package comparators;

/**
 * One request to the licence API: what it is about (requestType) and which purchase it names.
 */
public final class RequestParams {
    public final int kind;
    public String packageName;
    public int requestType;
    public String purchaseToken;
    public String orderId;
    public String productId;

    public RequestParams(int kind) {
        this.kind = kind;
    }
}

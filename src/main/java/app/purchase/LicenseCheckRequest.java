package app.purchase;

/**
 * What a licence refresh of the default SKU group may do: the user's token and its state (2 means
 * no token), whether the one-day throttle is skipped, whether a free user's inventory is queried,
 * and the packages whose licence provider may hold a purchase.
 */
public class LicenseCheckRequest extends app.license.model.LicenseCheckRequest {
    public String userToken;
    public int tokenState;
    public boolean forceRefresh;
    public boolean allowFreeToPro;
    public String[] packageNames;

    /** A refresh of the default group: no check type, client or products of its own. */
    public LicenseCheckRequest() {
        super(0, null, null, false);
    }
}

package app.license.model;

/**
 * A licence check: its type (2 checks the given products only), the client it is for, the
 * products and whether the purchases must be queried even when nothing changed.
 */
public class LicenseCheckRequest {
    public final int requestType;
    public final Object clientInfo;
    public final String[] skuIds;
    public final boolean forceQuery;

    public LicenseCheckRequest(int requestType, Object clientInfo, String[] skuIds, boolean forceQuery) {
        this.requestType = requestType;
        this.clientInfo = clientInfo;
        this.skuIds = skuIds;
        this.forceQuery = forceQuery;
    }
}

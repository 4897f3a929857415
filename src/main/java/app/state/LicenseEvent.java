package app.state;

/**
 * A change of the licence: the sku group before and after.
 */
public final class LicenseEvent {
    public final String previousSkuGroup;
    public final String currentSkuGroup;

    public LicenseEvent(String previousSkuGroup, String currentSkuGroup) {
        this.previousSkuGroup = previousSkuGroup;
        this.currentSkuGroup = currentSkuGroup;
    }
}

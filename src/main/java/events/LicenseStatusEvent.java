package events;

/** Posted on the EventBus when the licence got better (upgraded) or worse (downgraded to skuGroup). */
public final class LicenseStatusEvent {
    public final boolean upgraded;
    public final String skuGroup;

    public LicenseStatusEvent(boolean upgraded, String skuGroup) {
        this.upgraded = upgraded;
        this.skuGroup = skuGroup;
    }
}

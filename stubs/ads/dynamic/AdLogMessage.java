// Stand-in for a log message of BidMachine's Google Ad Manager dynamic ad (BidMachine GAM adapter, not served): one step in the ad's life.
package ads.dynamic;

import messages.MessageSupplier;

public final class AdLogMessage implements MessageSupplier {
    public final DynamicAd ad;
    public final int kind;

    public AdLogMessage(DynamicAd ad, int kind) {
        this.ad = ad;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 1:
                return "onExpired (" + ad + ")";
            case 2:
                return "destroy (" + ad + ")";
            default:
                return "onShown (" + ad + ")";
        }
    }

    @Override
    public String toString() {
        return String.valueOf(get());
    }
}

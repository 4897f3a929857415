// Stands in for BidMachine's per-ad callbacks posted to the ad's handler (the BidMachine SDK is not served).
package waterfall;

public final class UnitAction implements Runnable {
    public final WaterfallLoader.InternalAd ad;
    public final int kind;

    public UnitAction(WaterfallLoader.InternalAd ad, int kind) {
        this.ad = ad;
        this.kind = kind;
    }

    /** The SDK's ad events are not part of this stand-in. */
    @Override
    public void run() {
    }
}

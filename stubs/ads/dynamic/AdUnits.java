// Stand-in for the ad-unit helper of BidMachine's Google Ad Manager dynamic network (BidMachine GAM adapter, not served).
package ads.dynamic;

import io.bidmachine.protobuf.Waterfall;

public final class AdUnits {
    private AdUnits() {
    }

    /** The unit's id, for the log. */
    public static String describe(Waterfall.Configuration.AdUnit adUnit) {
        return "adUnitId - " + adUnit.getAdUnitId();
    }
}

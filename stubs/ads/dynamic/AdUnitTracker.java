// Stand-in for the ad-unit tracker of BidMachine's Google Ad Manager dynamic network (BidMachine GAM adapter, not served): with no BidMachine server nothing is tracked.
package ads.dynamic;

import io.bidmachine.TrackEventType;
import io.bidmachine.protobuf.Waterfall;

public class AdUnitTracker {
    public AdPool pool;

    public void remove(DynamicAd ad) {
    }

    public void track(TrackEventType type, Waterfall.Configuration.AdUnit adUnit, DynamicAd ad, Object error) {
    }
}

// Stands in for BidMachine's load listener of one waterfall unit (the BidMachine SDK is not served): a failed unit moves the loader on.
package waterfall;

import io.bidmachine.protobuf.Waterfall;

public final class UnitLoadListener {
    public final WaterfallLoader loader;

    public UnitLoadListener(WaterfallLoader loader) {
        this.loader = loader;
    }

    public void onLoadFailed(WaterfallLoader.InternalAd ad, Object error) {
        loader.reportResult(ad.adUnit, Waterfall.Result.AdUnit.Status.STATUS_ERROR, error);
        loader.loadNext(error);
    }
}

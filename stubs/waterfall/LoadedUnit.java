// Stands in for BidMachine's loaded waterfall unit (the BidMachine SDK is not served).
package waterfall;

import io.bidmachine.protobuf.Waterfall;

public class LoadedUnit {
    public final Object format;
    public final Waterfall.Configuration.AdUnit adUnit;
    public final long loadedAt = System.currentTimeMillis();

    public LoadedUnit(Object format, Waterfall.Configuration.AdUnit adUnit) {
        this.format = format;
        this.adUnit = adUnit;
    }
}

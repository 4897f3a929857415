/*
 * Formats the log line for an AdPool reservation or release, building the text only when get is
 * called.
 */
package ads.dynamic;

import io.bidmachine.NetworkAdUnit;

import messages.MessageSupplier;

public final class ReserveMessageSupplier implements MessageSupplier {

    public final int kind;
    public final AdPool adCache;
    public final NetworkAdUnit adUnit;
    public final DynamicAd ad;

    public ReserveMessageSupplier(AdPool adCache, NetworkAdUnit adUnit, DynamicAd ad, int kind) {
        this.kind = kind;

        this.adCache = adCache;
        this.adUnit = adUnit;
        this.ad = ad;
    }

    @Override
    public final Object get() {

        // kind 0 describes a reservation, any other kind a release
        switch (this.kind) {
            case 0:
                // The counts are read when get runs, not when the supplier is created. The first
                // count is the format's reserved map entries, taken under mapLock. The second is
                // all pooled ads of the format, taken under listLock.
                return String.format("Reserve ad (networkAdUnitId - %s, %s, %s / %s)",
                        this.adUnit.getId(), this.ad,
                        this.adCache.countAvailable(this.ad.format),
                        this.adCache.countReserved(this.ad.format));
            default:
                return String.format("UnReserve ad (networkAdUnitId - %s, %s, %s / %s)",
                        this.adUnit.getId(), this.ad,
                        this.adCache.countAvailable(this.ad.format),
                        this.adCache.countReserved(this.ad.format));
        }
    }

}

// Stands in for BidMachine's network adapter (BidMachine SDK, not served): no network is linked, so it makes no banner.
package io.bidmachine;

import unified.UnifiedBanner;

public class NetworkAdapter {
    public UnifiedBanner createBanner() {
        return null;
    }
}

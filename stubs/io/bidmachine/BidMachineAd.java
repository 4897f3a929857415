// Stands in for BidMachine's ad (BidMachine SDK, not served): with no BidMachine server nothing loads.
package io.bidmachine;

import bidding.AdObjectBase;

public class BidMachineAd {
    protected AdObjectBase loadedAdObject;

    public AdObjectBase getLoadedAdObject() {
        return loadedAdObject;
    }

    /** Log text of one step of the ad. */
    public static String d(BidMachineAd ad, String message) {
        return ad + " - " + message;
    }
}

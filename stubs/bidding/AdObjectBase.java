// Stands in for BidMachine's ad object (BidMachine SDK, not served): a request's loaded ad.
package bidding;

import io.bidmachine.AdRequest;

public class AdObjectBase {
    private final AdRequest adRequest;

    public AdObjectBase(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }
}

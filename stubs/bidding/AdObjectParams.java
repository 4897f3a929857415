// Stands in for BidMachine's ad object parameters (BidMachine SDK, not served): the network's config values.
package bidding;

import android.os.Bundle;

public final class AdObjectParams {
    public final Bundle config;

    public AdObjectParams(Bundle config) {
        this.config = config;
    }
}

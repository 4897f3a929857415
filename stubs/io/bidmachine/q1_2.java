// Stands in for BidMachine's MRAID ad object (BidMachine SDK, not served): hears that its MRAID view loaded.
package io.bidmachine;

import ad.mraid.MraidView;

public interface q1_2 {
    void i0(MraidView view);
}

/* Stands in for BidMachine's API request listener (BidMachine SDK, not served). */
package io.bidmachine;

import errors.AdError;

public interface c0_2 {
    void l(AdError error);

    void n(AdResponse response);
}

/* Stands in for BidMachine's ad request (BidMachine SDK, not served): with no BidMachine server a request never gets a response, and a failure is kept. */
package io.bidmachine;

import errors.AdError;

public class AdRequest {
    public AdError lastError;
    public AdResponse response;

    public void processApiRequestFail(AdError error) {
        lastError = error;
    }

    public void processApiRequestSuccess(AdResponse response) {
        this.response = response;
    }
}
